/*
 * Exercises the message tab and its lists against the server: unread counts, the login gate,
 * paging of system messages and of leave words, deleting leave words, and opening a chat from a
 * poster's picture. Tests reach their screens through openMessageTab() and openDetail(), and
 * check() ticks a row in delete mode. Accounts come from register() or login() on the base class.
 * Leave words are made unique per run, so rows left by other runs cannot satisfy the asserts.
 */
package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.TabFragmentActivity;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
import icoo.cc.chinagroup.ui.message.ChatA;
import icoo.cc.chinagroup.ui.message.MessageFragment;
import icoo.cc.chinagroup.ui.message.MyLeaveListActivity;
import icoo.cc.chinagroup.ui.message.SysMessListActivity;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.utils.Network;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;

/** The message tab, system messages, leave words on my messages, chat with a poster. */
public class MessageJobsTest extends AppTestBase {
    /**
     * Returns the text as a plain String, so it can be compared or parsed as a number, as the
     * unread-count test does.
     */
    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Launching before tapping means every caller starts from the tab activity, not from whatever
     * screen was on top.
     */
    private void openMessageTab() {
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("tab2_rb_4");
    }

    /**
     * The message id goes in the "messId" extra; an unknown id such as "no-such" still opens the
     * screen, with a detail that fails to load.
     */
    private void openDetail(String messId) {
        driver.launch(ItemDetailActivity.class, new Intent(driver.app(), ItemDetailActivity.class).putExtra("messId", messId));
    }

    @Test
    public void messageTabShowsUnreadCountAskedAgainAfterReading() {
        // queryTime is static and outlives a test in the same process, so it is cleared here
        // before the tab reads the count.
        MessageFragment.queryTime = null; // nothing read yet, as in a fresh install
        register("1");
        openMessageTab();
        int unread = Integer.parseInt(text("message_sys_count"));
        assertTrue(unread > 0);
        driver.tap("message_sys");
        assertTrue(driver.top() instanceof SysMessListActivity);
        driver.back();
        assertTrue(driver.top() instanceof TabFragmentActivity);
        // Coming back from the list must ask for the count again; a strictly smaller number shows
        // that the visit marked messages as read.
        assertTrue(Integer.parseInt(text("message_sys_count")) < unread);
    }

    @Test
    public void loggedOutTheListsSendToLogin() {
        openMessageTab();
        // Logged out, the leave count shows empty text rather than a number.
        assertEquals("", text("message_leave_count"));
        driver.tap("message_leave");
        assertTrue(driver.top() instanceof LoginActivity);
    }

    @Test
    public void systemMessagesPullUpAddsNextPageBelow() {
        register("1");
        openMessageTab();
        driver.tap("message_sys");
        RecyclerView list = (RecyclerView) driver.find("sys_mess_rv");
        assertTrue(driver.screenText().contains("请勿发布虚假信息"));
        // The first page holds 20 rows; a pull down refreshes to the same 20 instead of adding to
        // them.
        assertEquals(20, list.getAdapter().getItemCount());
        pullDownAndScroll("sys_mess_rv");
        assertEquals(20, list.getAdapter().getItemCount());
        // a pull up that fails is told, and the next one asks for the same page
        breakServer("sysMess/sysMessList.html");
        driver.pull(false);
        assertEquals(driver.app().getString(R.string.network_error), lastToast());
        healServer();
        // a second pull while the first one loads starts nothing more
        PtrFrameLayout frame = (PtrFrameLayout) list.getParent();
        assertTrue(frame.pullUp());
        assertFalse(frame.pullUp());
        driver.settle();
        // 23 rows means the next page added three below the first twenty, and the failed pull
        // earlier did not move the page on.
        assertEquals(23, list.getAdapter().getItemCount());
        list.scrollToPosition(22);
        driver.settle();
        assertTrue(driver.screenText().contains("社区周报第1期"));
    }

    @Test
    public void leaveWordsOnMyMessageListedOpenedAndDeleted() {
        String first = unique("还招人吗"), second = unique("周末可以吗");
        register("1");
        openDetail("4"); // person02's message
        // Each pass opens the comment dialog, types the words and confirms, leaving two leave
        // words on message "4" as the registered user.
        for (String words : new String[]{first, second}) {
            driver.tap("item_detail_bottom_msg_Button");
            driver.type("dialog_comment_et", words);
            driver.tap("dialog_comment_enter");
        }
        // The poster must see both words on their leave list, and tapping one opens the message it
        // was left on.
        login("person02", "abc123");
        openMessageTab();
        driver.tap("message_leave");
        assertTrue(driver.screenText().contains(first) && driver.screenText().contains(second));
        driver.tap(first);
        assertTrue(driver.top() instanceof ItemDetailActivity);
        assertTrue(driver.screenText().contains("招聘餐厅服务员"));
        driver.back();
        driver.tap("titlebar_right");
        check(first);
        check(second);
        driver.tap("my_leave_bottom_del");
        assertFalse(driver.screenText().contains(first) || driver.screenText().contains(second));
        // Leaving and reopening the list shows that the deletion held on the server and not only
        // in the adapter.
        driver.back();
        driver.tap("message_leave");
        assertTrue(driver.top() instanceof MyLeaveListActivity);
        assertFalse(driver.screenText().contains(first) || driver.screenText().contains(second));
    }

    private void check(String words) {
        // The found view is the text itself, and its grandparent is taken as the row; the checkbox
        // is clicked with performClick rather than a driver tap.
        View row = (View) driver.find(words).getParent().getParent();
        row.findViewById(R.id.item_my_leave_CheckBox).performClick();
    }

    @Test
    public void leaveWordsPullUpKeepsFirstPage() throws Exception {
        register("1");
        String prefix = unique("第");
        Network network = new Network(driver.app(), driver.app().getResources(), MyApplication.getInstance());
        // 21 leave words are one more than a page of 20, so the 21st can only appear by paging;
        // they are sent straight through the app's Network with the registered user's session, and
        // each call must succeed.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("leaveId", "2"); // person01's message
            map.put("leaveType", "1");
            map.put("leaveWords", prefix + "条" + i);
            assertTrue(network.init().leaveWords(network.setRequestBody(map)).execute().isSuccess());
        }
        login("person01", "abc123");
        driver.launch(MyLeaveListActivity.class, null);
        RecyclerView list = (RecyclerView) driver.find("my_leave_RecyclerView");
        assertEquals(20, list.getAdapter().getItemCount());
        pullDownAndScroll("my_leave_RecyclerView");
        assertEquals(20, list.getAdapter().getItemCount());
        // a row checked for deleting stays checked when its view shows other rows meanwhile
        list.scrollToPosition(0);
        driver.settle();
        driver.tap("titlebar_right");
        // The id@text form picks the checkbox in the row that shows that text.
        driver.tap("item_my_leave_CheckBox@" + prefix + "条21");
        // Six half-height scrolls down, then six up, push the row off screen and back, so its view
        // is reused for other rows before the check is read again.
        for (int i = 0; i < 6; i++) list.scrollBy(0, list.getHeight() / 2);
        for (int i = 0; i < 6; i++) list.scrollBy(0, -list.getHeight() / 2);
        driver.settle();
        assertTrue(((CheckBox) driver.find("item_my_leave_CheckBox@" + prefix + "条21")).isChecked());
        driver.pull(false);
        // After the pull up the adapter holds more than 20 rows, yet the top must still show the
        // 21st words, so the new page is appended and does not replace page one.
        assertTrue(list.getAdapter().getItemCount() > 20);
        list.scrollToPosition(0);
        driver.settle();
        assertTrue(driver.screenText().contains(prefix + "条21"));
    }

    @Test
    public void chatWithPosterFromMessageDetail() {
        login("person01", "abc123"); // a seed account, with its chat account from its registration
        // before a detail has come (here one that fails) its poster's picture leads nowhere
        openDetail("no-such");
        driver.tap("item_detail_top_NetImageView");
        assertTrue(driver.top() instanceof ItemDetailActivity);
        driver.launch(CompanyDetailActivity.class, new Intent(driver.app(), CompanyDetailActivity.class).putExtra("orgId", "no-such"));
        driver.tap("company_detail_top_icon");
        assertTrue(driver.top() instanceof CompanyDetailActivity);

        // Once a detail has loaded, the same tap opens the chat screen, titled with the poster's
        // account name.
        openDetail("3"); // shop01's message
        driver.tap("item_detail_top_NetImageView");
        assertTrue(driver.top() instanceof ChatA);
        assertEquals("shop01", text("titlebar_title"));
        String first = unique("还有特价吗"), second = unique("几点关门");
        for (String words : new String[]{first, second}) {
            driver.type("chat_input", words);
            driver.tap("chat_send");
        }
        assertTrue(driver.screenText().contains(first) && driver.screenText().contains(second));
        // The input is cleared after each send, so both messages appear and the box ends empty.
        assertEquals("", text("chat_input"));

        // Company "104" opens a chat titled with its own account name.
        driver.launch(CompanyDetailActivity.class, new Intent(driver.app(), CompanyDetailActivity.class).putExtra("orgId", "104"));
        driver.tap("company_detail_top_icon");
        assertTrue(driver.top() instanceof ChatA);
        assertEquals("shop04", text("titlebar_title"));
    }
}
