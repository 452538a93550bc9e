package icoo.cc.chinagroup;

import static org.junit.Assert.assertTrue;

import android.view.View;

import icoo.cc.chinagroup.host.Driver;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.ui.my.RegisterActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs run as the user runs them: the host drives the app's screens against the stand-in server,
 * which keeps its data for the whole test run, so each test makes its own users and posts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int count;
    protected Driver driver;

    @Before
    public void startHost() {
        driver = new Driver();
    }

    @After
    public void healServer() {
        System.clearProperty("stub.failing");
    }

    /** Makes the stand-in server answer this endpoint (e.g. "sysMess/sysMessList.html") with HTTP 500 until the test ends or heals it. */
    protected static void breakServer(String path) {
        System.setProperty("stub.failing", path);
    }

    /** A user id not used before in this run. */
    protected static String unique(String prefix) {
        return prefix + (System.nanoTime() % 100000000L) + (count++);
    }

    /** Logs in through LoginActivity as the user would. */
    protected void login(String userId, String password) {
        driver.launch(LoginActivity.class, null);
        driver.type("login_username", userId);
        driver.type("login_pwd", password);
        driver.tap("login_button");
        assertTrue("logged in as " + userId, userId.equals(MyApplication.getInstance().getUserId_2()));
    }

    /** Registers a new personal ("1") or business ("2") account through RegisterActivity; it is then logged in. */
    protected String register(String type) {
        String userId = unique("u");
        driver.launch(RegisterActivity.class, null);
        driver.type("reg_username", userId);
        driver.type("reg_pwd", "abc123");
        driver.type("reg_pwd_again", "abc123");
        driver.type("reg_email", userId + "@example.com");
        driver.tap("2".equals(type) ? "reg_RadioButton_2" : "reg_RadioButton_1");
        driver.tap("reg_button");
        assertTrue("registered " + userId, userId.equals(MyApplication.getInstance().getUserId_2()));
        return userId;
    }

    /**
     * Pulls the shown list down and, before the answer comes, scrolls it on by a screen as a user may while it loads;
     * then lets the answer come.
     */
    protected void pullDownAndScroll(String listId) {
        View list = driver.find(listId);
        assertTrue(((PtrFrameLayout) list.getParent()).pullDown());
        list.scrollBy(0, list.getHeight());
        driver.settle();
    }

    /** The latest toast shown, or null. */
    protected String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
