/*
 * Drives the account screens reachable from the My tab and checks what a user would see: toasts,
 * texts, the activity on top and which views exist. Helpers find views by id name, capture the
 * toast a tap gives, and call the server's JSON endpoints directly over HTTP. Those calls set up
 * users and confirm what the server stored. Each test makes its own users with register or
 * newUser, since server data lasts for the whole run. checkForUpdate edits the server's seed data
 * by reflection and restores it in a finally block.
 */
package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.BuildConfig;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.ProductInfoBean;
import icoo.cc.chinagroup.server.StubServer;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.SplashActivity;
import icoo.cc.chinagroup.ui.base.TabFragmentActivity;
import icoo.cc.chinagroup.ui.my.FeedbackActivity;
import icoo.cc.chinagroup.ui.my.ForgetPwdActivity;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.ui.my.ModifyPwdActivity;
import icoo.cc.chinagroup.ui.my.SettingsActivity;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.FileUtils;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The account jobs of the "My" tab, run from the screens a user reaches. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends AppTestBase {

    private MyApplication app() {
        return MyApplication.getInstance();
    }

    private String str(int id) {
        return driver.app().getString(id);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    private boolean shown(String id) {
        try {
            driver.find(id);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Taps the view and returns the toast it gives (or "-" when none). */
    private String toastOf(String tapId) {
        // Counting toasts rather than comparing text tells a repeated identical toast apart from
        // no toast at all.
        int before = ShadowToast.shownToastCount();
        driver.tap(tapId);
        return ShadowToast.shownToastCount() == before ? "-" : lastToast();
    }

    private void openMyTab() {
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("tab2_rb_5");
    }

    /** Calls the stand-in server directly as the given user (setup and server-side checks). */
    private static JsonObject server(String path, String userId, String token, String fields) throws Exception {
        // Proxy.NO_PROXY sends the request straight to BuildConfig.BASEURL even when a system
        // proxy is set.
        HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.BASEURL + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        // Builds the JSON body by hand: the fields, a comma only when fields is non-empty, then
        // baseParam. With empty fields the body is just {"baseParam":{...}}. Values are inserted
        // unescaped, so ids and fields must not contain quotes.
        c.getOutputStream().write(("{" + fields + (fields.isEmpty() ? "" : ",") + "\"baseParam\":{\"userId\":\"" + userId
                + "\",\"token\":\"" + token + "\"}}").getBytes("UTF-8"));
        // The whole reply is parsed as one JSON object; callers read its code or data member.
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    private JsonObject detail() throws Exception {
        // Asks for the logged-in user's record with the session the app holds, and returns its
        // data object.
        return server("user/userDetail.html", app().getUserId_2(), app().getToken(), "").getAsJsonObject("data");
    }

    /** A user made on the server, not logged in here. */
    private static String newUser() throws Exception {
        // The s prefix keeps these ids apart from the u ids that register makes.
        String id = unique("s");
        server("user/register.html", "", "", "\"userId\":\"" + id + "\",\"password\":\"abc123\",\"mail\":\"" + id
                + "@example.com\",\"userType\":\"1\"");
        return id;
    }

    /** A static field of the running stand-in server, which may run in another Robolectric sandbox of this JVM. */
    private static Object serverField(String name) throws Exception {
        ClassLoader loader = StubServer.class.getClassLoader();
        // The dispatcher thread's context class loader belongs to the sandbox that started the
        // server. Without it, Class.forName could reach a separate copy of StubServer with its own
        // static fields.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("HTTP-Dispatcher")) loader = t.getContextClassLoader();
        Field f = Class.forName(StubServer.class.getName(), true, loader).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** The centre colour of the avatar shown in the view, once loaded from the server; 0 while it shows the default. */
    private int avatar(String id) {
        // Polls up to 40 times, 100 ms apart, about four seconds, because the avatar loads
        // asynchronously; a RoundedBitmapDrawable marks it as loaded.
        for (int i = 0; i < 40; i++) {
            Drawable d = ((ImageView) driver.find(id)).getDrawable();
            if (d instanceof RoundedBitmapDrawable) {
                Bitmap b = ((RoundedBitmapDrawable) d).getBitmap();
                return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            }
            driver.waitFor(100);
        }
        return 0;
    }

    private static void assertColor(String picture, int shown) {
        Bitmap b = BitmapFactory.decodeFile(picture);
        int want = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Each channel may differ by at most 15, which allows for scaling and re-encoding. For
        // example, a wanted red of 200 passes with 185 shown but fails with 184.
        assertTrue(Integer.toHexString(want) + " ~ " + Integer.toHexString(shown),
                Math.abs(Color.red(want) - Color.red(shown)) < 16 && Math.abs(Color.green(want) - Color.green(shown)) < 16
                        && Math.abs(Color.blue(want) - Color.blue(shown)) < 16);
    }

    // Logged out, then a business account with its avatar and review state.
    @Test
    public void myTabShowsLoginStateNameAvatarAndBusinessItem() throws Exception {
        openMyTab();
        assertEquals(str(R.string.login_text), text("my_login_button"));
        assertTrue(driver.find("my_login_button").isEnabled());
        assertFalse(shown("my_logout_button"));
        assertFalse(shown("my_item_1"));
        assertEquals(str(R.string.my_username_default), text("my_account_name"));
        assertFalse(((ImageView) driver.find("my_head")).getDrawable() instanceof RoundedBitmapDrawable);

        // Type 2 makes a business account, whose review state starts at authState_0.
        String id = register("2");
        assertEquals(str(R.string.logged_text), text("my_login_button"));
        assertFalse(driver.find("my_login_button").isEnabled());
        assertTrue(shown("my_logout_button"));
        assertEquals(id, text("my_account_name"));
        assertEquals(str(R.string.authState_0), text("item_message_count"));

        // Sets the avatar and certification on the server directly, then switches tabs away and
        // back so the My tab reloads and shows them.
        server("user/alterHeadImg.html", id, app().getToken(), "\"userHeadUrl\":\"head1.png\"");
        server("org/orgCertify.html", id, app().getToken(), "\"orgName\":\"Shop " + id + "\",\"countryName\":\"美国\",\"cityName\":\"纽约\"");
        driver.tap("tab2_rb_1");
        driver.tap("tab2_rb_5");
        assertTrue(shown(str(R.string.my_background)));
        assertEquals(str(R.string.authState_1), text("item_message_count"));
        assertColor("stubs/server/img/head1.png", avatar("my_head"));
    }

    // The sign-up checks in their order, a taken id, then a personal account logged in.
    @Test
    public void registerChecksTakenIdAndLogsIn() {
        openMyTab();
        driver.tap("my_login_button");
        driver.tap("titlebar_right");
        String id = unique("r");
        // Each row is a field, a value and the expected tip name. Typed values persist between
        // rows, so each row changes one field and expects the next tip the form reports.
        String[][] steps = {
                {"reg_username", "", "reg_tip_1"}, {"reg_username", "ab", "reg_tip_2"}, {"reg_pwd", "abc", "reg_tip_3"},
                {"reg_email", "bad-mail", "reg_tip_4"}, {"reg_username", id, "reg_tip_5"}, {"reg_pwd", "abc123", "reg_tip_6"},
                {"reg_pwd_again", "abc123", "reg_tip_7"}};
        for (String[] step : steps) {
            driver.type(step[0], step[1]);
            // Resolves the tip by resource name, so the table can hold names instead of ids.
            int tip = driver.app().getResources().getIdentifier(step[2], "string", driver.app().getPackageName());
            assertEquals(step[2], str(tip), toastOf("reg_button"));
        }
        driver.type("reg_email", id + "@example.com");
        driver.type("reg_username", "person01");
        // person01 already exists on the server, so registration is refused with the server's
        // message.
        assertEquals("This user id is already taken", toastOf("reg_button"));
        // The progress dialog must be closed both after a refused request and after a failed one.
        assertFalse(PubFun.dialog.isShowing());
        driver.type("reg_username", id);
        breakServer("user/register.html"); // the server fails to answer: the user is told and may try again
        assertEquals(str(R.string.network_error), toastOf("reg_button"));
        assertFalse(PubFun.dialog.isShowing());
        healServer();
        // Once the server is healed, the same form succeeds, logs in and returns to the tab
        // screen.
        driver.tap("reg_button");
        assertTrue(driver.top() instanceof TabFragmentActivity);
        assertEquals(id, text("my_account_name"));
        assertFalse(shown("my_item_1"));
    }

    // The login checks, a wrong password, and a session that outlives a restart.
    @Test
    public void loginChecksWrongPasswordAndRestart() throws Exception {
        String id = newUser();
        openMyTab();
        driver.tap("my_login_button");
        assertEquals(str(R.string.reg_tip_1), toastOf("login_button"));
        driver.type("login_username", id);
        assertEquals(str(R.string.reg_tip_2), toastOf("login_button"));
        driver.type("login_pwd", "abc");
        assertEquals(str(R.string.reg_tip_5), toastOf("login_button"));
        driver.type("login_pwd", "wrong99");
        assertEquals("Wrong password", toastOf("login_button"));
        assertTrue(driver.top() instanceof LoginActivity);
        driver.type("login_pwd", "abc123");
        assertEquals(str(R.string.login_success), toastOf("login_button"));
        assertEquals(id, text("my_account_name"));

        // Restarts the app from its launcher entry; the 3.5 s wait lets the splash screen pass
        // before the My tab is tapped.
        driver.restart(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(driver.app(), SplashActivity.class.getName()));
        driver.waitFor(3500);
        driver.tap("tab2_rb_5");
        assertEquals(id, text("my_account_name"));
        assertTrue(shown("my_logout_button"));
        // Code 0000 shows the restored token is still accepted, while logout expects 0001 for an
        // ended token.
        assertEquals("0000", server("user/userDetail.html", app().getUserId_2(), app().getToken(), "").get("code").getAsString());
    }

    // WeChat, QQ and Weibo sign-in; signing in again finds the same user.
    @Test
    public void thirdPartyLoginMakesOrFindsTheUser() {
        // Each pair is a sign-in button and the prefix the server gives user ids from that
        // platform.
        String[][] platforms = {{"login_third_weixin", "bind2_"}, {"login_third_qq", "bind1_"}, {"login_third_weibo", "bind3_"}};
        String first = null;
        openMyTab();
        for (String[] p : platforms) {
            driver.tap("my_login_button");
            driver.tap(p[0]);
            assertTrue(driver.top() instanceof TabFragmentActivity);
            assertTrue(app().getUserId_2(), app().getUserId_2().startsWith(p[1]));
            assertEquals(app().getUserName(), text("my_account_name"));
            if (first == null) first = app().getUserId_2();
            driver.tap("my_logout_button");
        }
        driver.tap("my_login_button");
        driver.tap("login_third_weixin");
        // WeChat was first in the loop, so signing in with it again must return that same user,
        // not make a new one.
        assertEquals(first, app().getUserId_2());
    }

    // The forgot-password checks, a mail that is not the account's, then the account's mail.
    @Test
    public void forgotPassword() throws Exception {
        String id = newUser();
        driver.launch(LoginActivity.class, null);
        // With no user id typed, forgot-password only gives a tip and stays on the login screen.
        assertEquals(str(R.string.forget_pwd_tip), toastOf("login_forget_pwd"));
        driver.type("login_username", "a#");
        assertEquals(str(R.string.reg_tip_4), toastOf("login_forget_pwd"));
        driver.type("login_username", id);
        driver.tap("login_forget_pwd");
        assertTrue(driver.top() instanceof ForgetPwdActivity);
        assertEquals(str(R.string.reg_tip_3), toastOf("forget_pwd_send_button"));
        driver.type("forget_pwd_et", id + "@");
        assertEquals(str(R.string.reg_tip_7), toastOf("forget_pwd_send_button"));
        driver.type("forget_pwd_et", "other@example.com");
        // A mail that is not the account's gives no toast and keeps ForgetPwdActivity open.
        assertEquals("-", toastOf("forget_pwd_send_button"));
        assertTrue(driver.top() instanceof ForgetPwdActivity);
        driver.type("forget_pwd_et", id + "@example.com");
        assertEquals(str(R.string.forget_pwd_tip_1), toastOf("forget_pwd_send_button"));
        assertTrue(driver.top() instanceof LoginActivity);
    }

    // Nickname and mail with their checks, stored on the server and shown on the My tab.
    @Test
    public void accountInfoSavesNicknameAndMail() throws Exception {
        openMyTab();
        register("1");
        driver.tap("my_head");
        driver.tap("account_info_nickname_ll");
        assertEquals(str(R.string.comment_tip), toastOf("titlebar_right"));
        driver.type("modify_nickname_et", "bad name!");
        assertEquals(str(R.string.network_tip_nocontent), toastOf("titlebar_right"));
        driver.type("modify_nickname_et", "新名字_1");
        driver.tap("titlebar_right");
        assertEquals("新名字_1", text("account_info_nickname"));
        // Mail is checked for emptiness first, then for format, and only then saved.
        driver.type("account_info_email", "");
        assertEquals(str(R.string.account_info_email_tip), toastOf("account_info_save"));
        driver.type("account_info_email", "new-mail");
        assertEquals(str(R.string.account_info_email_incorrect), toastOf("account_info_save"));
        driver.type("account_info_email", "new1@example.com");
        assertEquals(str(R.string.account_info_save_success), toastOf("account_info_save"));
        // The My tab shows the saved nickname; detail() then confirms the server stored both
        // values.
        assertEquals("新名字_1", text("my_account_name"));
        JsonObject d = detail();
        assertEquals("新名字_1", d.get("userName").getAsString());
        assertEquals("new1@example.com", d.get("mail").getAsString());
    }

    // A gallery picture and a camera picture, cropped, uploaded as imgType 1 and shown.
    @Test
    public void avatarFromGalleryAndCamera() throws Exception {
        openMyTab();
        register("1");
        driver.tap("my_head");
        driver.tap("account_info_head_ll");
        driver.tap(str(R.string.image_select_local));
        // The chosen file is handed back to the screen as the picture the user picked, and
        // btn_done confirms the crop.
        driver.answer(new File("stubs/server/img/mess1.png"));
        driver.tap("btn_done");
        String url = detail().get("userHeadUrl").getAsString();
        // Avatars are uploaded as imgType 1, so the stored path begins upload/1/.
        assertTrue(url, url.startsWith("upload/1/"));
        assertColor("stubs/server/img/mess1.png", avatar("account_info_head"));
        driver.back();
        assertColor("stubs/server/img/mess1.png", avatar("my_head"));

        driver.tap("my_head");
        driver.tap("account_info_head_ll");
        driver.tap(str(R.string.image_select_camera));
        driver.answer(new File("stubs/server/img/logo2.png"));
        driver.tap("btn_done");
        // The camera picture must be stored under a new URL, which is why the first one was kept.
        assertNotEquals(url, detail().get("userHeadUrl").getAsString());
        assertColor("stubs/server/img/logo2.png", avatar("account_info_head"));
    }

    // The change-password checks, a wrong old password, then only the new password logs in.
    @Test
    public void changePassword() throws Exception {
        openMyTab();
        String id = register("1");
        driver.tap("my_head");
        driver.tap("account_info_modifyPwd");
        assertEquals(str(R.string.modify_input_old_tip), toastOf("modify_pwd_submit"));
        driver.type("modify_pwd_old", "abc");
        assertEquals(str(R.string.modify_input_new_tip), toastOf("modify_pwd_submit"));
        driver.type("modify_pwd_new", "new456");
        assertEquals(str(R.string.reg_tip_5), toastOf("modify_pwd_submit"));
        driver.type("modify_pwd_old", "wrong99");
        driver.type("modify_pwd_new_again", "new457");
        assertEquals(str(R.string.modify_input_new_again_tip), toastOf("modify_pwd_submit"));
        driver.type("modify_pwd_new_again", "new456");
        // A wrong old password gives no toast and keeps ModifyPwdActivity open.
        assertEquals("-", toastOf("modify_pwd_submit"));
        assertTrue(driver.top() instanceof ModifyPwdActivity);
        driver.type("modify_pwd_old", "abc123");
        assertEquals(str(R.string.modify_pwd_success), toastOf("modify_pwd_submit"));

        driver.launch(LoginActivity.class, null);
        driver.type("login_username", id);
        driver.type("login_pwd", "abc123");
        // After the change the old password is refused, and only the new one logs in.
        assertEquals("Wrong password", toastOf("login_button"));
        driver.type("login_pwd", "new456");
        driver.tap("login_button");
        assertEquals(id, app().getUserId_2());
    }

    // Logging out ends the token on the server and clears the saved session.
    @Test
    public void logout() throws Exception {
        openMyTab();
        String id = register("1");
        String token = app().getToken();
        driver.tap("my_logout_button");
        assertEquals(str(R.string.login_text), text("my_login_button"));
        assertEquals(str(R.string.my_username_default), text("my_account_name"));
        assertFalse(shown("my_logout_button"));
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(driver.app());
        // A missing key would read back as x and make the joined string non-empty. An empty result
        // therefore means both keys hold empty strings.
        assertEquals("", prefs.getString("userId", "x") + prefs.getString("token", "x"));
        // 0001 is the server's answer for a token that logout ended.
        assertEquals("0001", server("user/userDetail.html", id, token, "").get("code").getAsString());
    }

    // The version, the image folder's size, and clearing it with the user's drafts.
    @Test
    public void settingsClearCache() throws Exception {
        openMyTab();
        String id = register("1");
        // Needed because this test starts at TabFragmentActivity and never passes the splash
        // screen.
        app().finalDb = FinalDb.create(driver.app()); // as SplashActivity does
        File folder = new File(Contants.IMAGE_PATH);
        // Emptying the folder first makes the shown size exactly the single 2048-byte file,
        // displayed as 2KB.
        FileUtils.deleteFolderFile(Contants.IMAGE_PATH, false);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "cached.png"))) {
            out.write(new byte[2048]);
        }
        ProductInfoBean mine = new ProductInfoBean(), other = new ProductInfoBean();
        mine.setUserId(id);
        // Another user's draft must survive the clear, so only the current user's drafts are
        // removed.
        other.setUserId("someone" + id);
        app().finalDb.save(mine);
        app().finalDb.save(other);

        driver.tap("titlebar_right");
        assertEquals(String.format(str(R.string.setting_version), PubFun.getVersion(driver.app())), text("settings_version"));
        assertEquals("2KB", text("settings_clear_cache_text"));
        assertEquals(str(R.string.clear_success), toastOf("settings_clear_cache"));
        assertEquals("0KB", text("settings_clear_cache_text"));
        assertEquals(0, folder.list().length);
        assertEquals(0, app().finalDb.findAllByWhere(ProductInfoBean.class, "userId='" + id + "'").size());
        assertEquals(1, app().finalDb.findAllByWhere(ProductInfoBean.class, "userId='someone" + id + "'").size());
    }

    // A newer version on the server opens UpdateTipDialog; the same version gives update_tip.
    @Test
    public void checkForUpdate() throws Exception {
        openMyTab();
        driver.tap("titlebar_right");
        driver.tap("settings_check");
        assertTrue(shown("update_enter"));
        driver.tap("update_cancel");
        assertFalse(shown("update_enter"));

        // The seed object lives in the server's class loader and cannot be cast to this sandbox's
        // JsonObject. Its version.appVersion is therefore set to the app's own version code
        // through reflection.
        Object seed = serverField("seed");
        Object version = seed.getClass().getMethod("getAsJsonObject", String.class).invoke(seed, "version");
        java.lang.reflect.Method set = version.getClass().getMethod("addProperty", String.class, Number.class);
        set.invoke(version, "appVersion", PubFun.getVersionCode(driver.app()));
        try {
            assertEquals(str(R.string.update_tip), toastOf("settings_check"));
            assertFalse(shown("update_enter"));
        } finally {
            // Puts appVersion back to 2 even when the checks fail, because the server's data
            // outlives this test.
            set.invoke(version, "appVersion", 2);
        }
    }

    // Feedback needs a login, at least 15 characters, counts down from 300 and reaches the server.
    @Test
    public void feedback() throws Exception {
        openMyTab();
        driver.tap("titlebar_right");
        driver.tap("settings_feedback");
        // Without a login, feedback first opens LoginActivity.
        assertTrue(driver.top() instanceof LoginActivity);
        driver.back();
        register("1");
        driver.tap("settings_feedback");
        assertTrue(driver.top() instanceof FeedbackActivity);
        assertEquals(String.format(str(R.string.feedback_et_num), 300), text("feedback_num"));
        driver.type("feedback_et", "too short");
        // "too short" has 9 characters, so the counter falls from 300 to 291.
        assertEquals(String.format(str(R.string.feedback_et_num), 291), text("feedback_num"));
        assertEquals(str(R.string.feedback_tip), toastOf("feedback_submit"));
        String words = "Feedback " + unique("f") + " long enough";
        driver.type("feedback_et", words);
        driver.tap("feedback_submit");
        assertTrue(driver.top() instanceof SettingsActivity);
        // feedbacks is read from the server's own class; its text must contain the submitted
        // words.
        assertTrue(serverField("feedbacks").toString().contains(words));
    }

    // The invite QR code holds invite_friends_qr_content; sharing reports share_success.
    @Test
    public void inviteFriends() throws Exception {
        openMyTab();
        register("1");
        driver.tap("my_item_5");
        Bitmap qr = ((BitmapDrawable) ((ImageView) driver.find("invite_friends_qr")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Decodes the shown bitmap's pixels with ZXing, so the test checks the encoded text rather
        // than only that an image appears.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals(str(R.string.invite_friends_qr_content), content);
        driver.tap("invite_friends_share");
        assertEquals(str(R.string.share_success), toastOf("WEIXIN"));
    }
}
