/*
 * Covers the publish menu and everything behind it: the login and account-state gates, the tag
 * picker's limits, personal posts, business certification, drafts of both kinds, the back office,
 * and the My lists of posts and favourites. Every test starts from startApp(), which sets a
 * position and passes the splash, so the place picker offers a known place. The driver works the
 * screens, while ask() and post() talk to the server through the app's own Network classes to set
 * up data or to check what a screen claims. Native graphics mode is set because the thumbnail
 * check draws drawables into bitmaps and reads their pixels.
 */
package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.NetworkInterface;
import icoo.cc.chinagroup.ui.base.SplashActivity;
import icoo.cc.chinagroup.ui.base.TabFragmentActivity;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.ui.my.MyDraftActivity;
import icoo.cc.chinagroup.ui.publish.BusinessPublishActivity;
import icoo.cc.chinagroup.ui.publish.MyBaiduMapActivity;
import icoo.cc.chinagroup.ui.publish.PersonPublishActivity;
import icoo.cc.chinagroup.ui.publish.PersonTagActivity;
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.utils.PubFun;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Publishing, drafts, certification, the back office, my posts and my favourites. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishJobsTest extends AppTestBase {

    /** The app as the user starts it: GPS on, the splash, then the tabs. */
    @Before
    public void startApp() {
        // The publish forms later offer the place for this position; tests assert the form's
        // location text after confirming the picker without moving it.
        driver.setPosition(40.7590, -73.8303);
        driver.launch(SplashActivity.class, null);
        driver.waitFor(3500);
        // Tests begin only once the splash has handed over to the tab activity.
        assertTrue(driver.top() instanceof TabFragmentActivity);
    }

    @Test
    public void publishMenuSendsEachAccountWhereItBelongs() {
        // Logged out, each of the three menu items must send to the login screen; the screen text
        // is the failure message, showing where the tap led.
        for (int item : new int[]{R.string.person_publish_title, R.string.business_publish_title, R.string.my_draft_title}) {
            menu(item);
            assertTrue(driver.screenText(), driver.top() instanceof LoginActivity);
            driver.back();
        }
        // From here, each account gets its form for a menu item, or a refusal toast with the tabs
        // kept on top, as menuToast asserts.
        login("person01", "abc123");
        menu(R.string.person_publish_title);
        assertTrue(driver.top() instanceof PersonPublishActivity);
        driver.back();
        menuToast(R.string.business_publish_title, R.string.authState_tip_1);
        menu(R.string.my_draft_title);
        assertTrue(driver.top() instanceof MyDraftActivity);
        driver.back();

        // Expected toasts are compared through resource ids, so changing a string's wording does
        // not break these asserts.
        register("2");
        menuToast(R.string.person_publish_title, R.string.authState_0);
        menu(R.string.business_publish_title);
        assertTrue(driver.top() instanceof BusinessPublishActivity);
        driver.back();

        login("shop02", "abc123");
        menuToast(R.string.person_publish_title, R.string.authState_2);
        menuToast(R.string.business_publish_title, R.string.authState_2);

        login("shop01", "abc123");
        menu(R.string.person_publish_title);
        assertTrue(driver.top() instanceof PersonPublishActivity);
        driver.back();
        menuToast(R.string.business_publish_title, R.string.authState_9);
    }

    @Test
    public void tagPickerHoldsEachModeToItsCount() {
        login("person01", "abc123");
        menu(R.string.person_publish_title);
        driver.tap("person_publish_tag_select");
        assertTrue(driver.top() instanceof PersonTagActivity);
        // find() fails when a label is absent, so this line checks that all four labels are
        // offered before any is tapped.
        for (String label : new String[]{"二手闲置", "家具", "生活服务", "搬家"}) driver.find(label);
        // Saving with no tag picked is refused with tip_2, and the picker stays open.
        saveTags(R.string.person_tag_select_tip_2);
        driver.tap("家具");
        driver.tap("汽车");
        // The personal form refuses two tags with tip_3, and removing one lets the save go
        // through, so the personal limit is one tag.
        saveTags(R.string.person_tag_select_tip_3);
        driver.tap("汽车");
        driver.tap("titlebar_right");
        assertEquals("家具", text("person_publish_tag_content"));
        driver.back();

        register("2");
        menu(R.string.business_publish_title);
        driver.tap("business_publish_tag_select");
        // The business form refuses no tags with the same tip and four tags with tip_1, and it
        // accepts three, joined with "/" in the order they were picked.
        saveTags(R.string.person_tag_select_tip_2);
        for (String label : new String[]{"餐饮", "超市", "维修", "搬家"}) driver.tap(label);
        saveTags(R.string.person_tag_select_tip_1);
        driver.tap("搬家");
        driver.tap("titlebar_right");
        assertEquals("餐饮/超市/维修", text("business_publish_tag_content"));
    }

    @Test
    public void personalPostIsPublishedWithItsPicturesAndFoundEverywhere() throws Exception {
        register("1");
        String title = unique("Bike ");
        menu(R.string.person_publish_title);
        // Each submit with the next field missing must give its own toast, which fixes the order
        // the form checks in: title, content, pictures, then phone, price amount and tag once the
        // place is set.
        submit("person_publish_submit", R.string.person_publish_tip_1);
        driver.type("person_publish_title", title);
        submit("person_publish_submit", R.string.person_publish_tip_2);
        driver.type("person_publish_content", "Red city bike, 3 gears.");
        submit("person_publish_submit", R.string.person_publish_tip_3);
        picture("person_publish_img_add", R.string.image_select_local, "mess2.png");
        picture("person_publish_img_add", R.string.image_select_camera, "mess3.png");
        driver.tap("person_publish_location");
        // Confirming the map picker without touching it takes the place found for the startApp
        // position.
        driver.tap("titlebar_right");
        assertEquals("美国纽约", text("person_publish_location"));
        submit("person_publish_submit", R.string.person_publish_tip_6);
        driver.type("person_publish_phone", "917-555-0199");
        // price_1 calls for an amount; tip_7 is shown until the amount field is filled.
        driver.tap("person_publish_price_1");
        submit("person_publish_submit", R.string.person_publish_tip_7);
        driver.type("person_publish_price_et", "80");
        submit("person_publish_submit", R.string.person_publish_tip_8);
        driver.tap("person_publish_tag_select");
        driver.tap("家具");
        driver.tap("titlebar_right");
        driver.type("person_publish_weixin", "bike88");
        // the pictures' upload fails, then the publish after it: each is told and closes the dialog, and the form keeps its two pictures
        for (String broken : new String[]{"file/uploadPictrues.html", "messDetail/messPublish.html"}) {
            // breakServer makes one path fail; the picture upload is broken first and the publish
            // second, so each failure point is reached in turn.
            breakServer(broken);
            submit("person_publish_submit", R.string.network_error);
            assertFalse(PubFun.dialog.isShowing());
            assertEquals(2, items("person_publish_imageList"));
        }
        healServer();
        // With the server healed, the same form publishes and the app returns to the tabs.
        submit("person_publish_submit", R.string.publish_success);
        assertTrue(driver.top() instanceof TabFragmentActivity);

        // The first record of the user's list is taken as the new post; its image url must start
        // with the "upload/4/" prefix.
        JsonObject post = ask(NetworkInterface::userMessList).getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(title, post.get("messTitle").getAsString());
        assertTrue(post.get("messImgUrl").getAsString().startsWith("upload/4/"));

        driver.tap("tab2_rb_1");
        // The post must show on the home tab after a refresh and through search, so it is listed
        // and not only stored.
        driver.tap("home_titlebar_search_refresh");
        driver.find(title);
        driver.tap("home_titlebar_search");
        driver.type("home_search_titlebar_search", title);
        driver.tap("home_search_titlebar_cancel");
        driver.find(title);
        driver.back();

        driver.tap("tab2_rb_5");
        driver.tap("my_item_2");
        View row = row(title);
        // The thumbnail in My posts must match mess2.png, the first picture added, by the colour
        // at its centre.
        assertColour(picture("mess2.png"), centre(((ImageView) row.findViewById(R.id.item_home_bottom_img)).getDrawable()));
        driver.tap(title);
        assertTrue(driver.top() instanceof ItemDetailActivity);
        // Only shown views are counted, so the detail must display exactly the two pictures
        // uploaded.
        assertEquals(2, shownViews(R.id.item_detail_middle_recycler_iv));
        driver.find("bike88");
    }

    @Test
    public void personalDraftReopensWithItsFieldsPicturesAndTags() throws Exception {
        register("1");
        menu(R.string.person_publish_title);
        driver.type("person_publish_title", "Desk lamp");
        driver.type("person_publish_content", "Brass desk lamp.");
        picture("person_publish_img_add", R.string.image_select_local, "mess4.png");
        driver.tap("person_publish_location");
        driver.tap("titlebar_right");
        driver.type("person_publish_phone", "646-555-0123");
        driver.tap("person_publish_price_2");
        driver.tap("person_publish_tag_select");
        driver.tap("家具");
        driver.tap("titlebar_right");
        // Saving a draft returns to the tabs without publishing.
        driver.tap("person_publish_save");
        assertTrue(driver.top() instanceof TabFragmentActivity);

        menu(R.string.my_draft_title);
        // Drafts are listed under the day they were saved, formatted yyyy-MM-dd in the default
        // locale, so the test taps today's date.
        driver.tap(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        assertTrue(driver.top() instanceof PersonPublishActivity);
        assertEquals("Desk lamp", text("person_publish_title"));
        assertEquals("Brass desk lamp.", text("person_publish_content"));
        assertEquals("646-555-0123", text("person_publish_phone"));
        assertEquals("美国纽约", text("person_publish_location"));
        // Reopening must restore every field, the chosen price option, the single picture and the
        // tag ticked in the picker.
        assertTrue(((CheckBox) driver.find("person_publish_price_2")).isChecked());
        assertEquals(1, items("person_publish_imageList"));
        driver.tap("person_publish_tag_select");
        assertTrue(((CheckBox) driver.find("家具")).isChecked());
        driver.tap("titlebar_right");
        assertEquals("家具", text("person_publish_tag_content"));
        submit("person_publish_submit", R.string.publish_success);
    }

    @Test
    public void businessCertificationPutsTheAccountUnderReview() throws Exception {
        register("2");
        menu(R.string.business_publish_title);
        // Tips 1 to 10 walk the business form's checks in order: title, content, phone, address,
        // the first picture list, the second, the third, then the tag.
        submit("business_publish_submit", R.string.business_publish_tip_1);
        driver.type("business_publish_title", "Lucky Noodles");
        submit("business_publish_submit", R.string.business_publish_tip_2);
        driver.type("business_publish_content", "Hand-pulled noodles.");
        driver.tap("business_publish_location");
        driver.tap("titlebar_right");
        submit("business_publish_submit", R.string.business_publish_tip_5);
        driver.type("business_publish_phone", "718-555-0188");
        submit("business_publish_submit", R.string.business_publish_tip_6);
        driver.type("business_publish_address", "41-10 Main St");
        driver.type("business_publish_web", "http://noodles.example.com");
        driver.type("business_publish_qq", "5551888");
        driver.type("business_publish_weixin", "luckynoodles");
        submit("business_publish_submit", R.string.business_publish_tip_7);
        picture("business_publish_img_add", R.string.image_select_local, "shop.png");
        picture("business_publish_img_add", R.string.image_select_camera, "mess1.png");
        submit("business_publish_submit", R.string.business_publish_tip_8);
        picture("business_publish_img_add2", R.string.image_select_local, "licence.png");
        submit("business_publish_submit", R.string.business_publish_tip_9);
        picture("business_publish_img_add3", R.string.image_select_local, "logo2.png");
        submit("business_publish_submit", R.string.business_publish_tip_10);
        driver.tap("business_publish_tag_select");
        driver.tap("餐饮");
        driver.tap("titlebar_right");
        // the certification fails after the pictures went up; the form is kept as a draft and sent from there
        breakServer("org/orgCertify.html");
        submit("business_publish_submit", R.string.network_error);
        assertFalse(PubFun.dialog.isShowing());
        healServer();
        // The saved draft is found under the business tab of My drafts, where item_my_draft_date
        // opens it.
        driver.tap("business_publish_save");
        menu(R.string.my_draft_title);
        driver.tap(driver.app().getString(R.string.my_draft_business));
        driver.tap("item_my_draft_date");
        submit("business_publish_submit", R.string.submit_success);

        // After submitting, the business menu item is refused with authState_1.
        menuToast(R.string.business_publish_title, R.string.authState_1);
        // The org id is read from the user's detail and then used to fetch the business; the shop
        // pictures, the licence and the logo must each carry their upload prefix.
        JsonObject org = ask(NetworkInterface::getBusinessDetail, "orgId", ask(NetworkInterface::getUserDetail).get("orgId").getAsString());
        assertEquals("Lucky Noodles", org.get("orgName").getAsString());
        assertEquals(2, org.getAsJsonArray("orgImgUrls").size());
        assertTrue(org.getAsJsonArray("orgImgUrls").get(1).getAsString().startsWith("upload/4/"));
        assertTrue(org.getAsJsonArray("orgFileUrls").get(0).getAsString().startsWith("upload/3/"));
        assertTrue(org.get("orgLogoUrl").getAsString().startsWith("upload/2/"));

        driver.tap("tab2_rb_5");
        driver.find(driver.app().getString(R.string.authState_1));
        driver.tap("my_item_1");
        assertEquals("Lucky Noodles", text("business_publish_title"));
        // Under review the form opens read only: the title is disabled, and submit, save and
        // picture add are not shown.
        assertFalse(driver.find("business_publish_title").isEnabled());
        assertFalse(shown("business_publish_submit") || shown("business_publish_save") || shown("business_publish_img_add"));
    }

    @Test
    public void businessDraftReopensAndIsGoneOnceSubmitted() throws Exception {
        register("2");
        menu(R.string.business_publish_title);
        driver.type("business_publish_title", "Sunny Bakery");
        driver.type("business_publish_content", "Egg tarts.");
        driver.tap("business_publish_location");
        driver.tap("titlebar_right");
        driver.type("business_publish_phone", "718-555-0166");
        driver.type("business_publish_address", "136-20 Roosevelt Ave");
        picture("business_publish_img_add", R.string.image_select_local, "shop.png");
        picture("business_publish_img_add2", R.string.image_select_local, "licence.png");
        picture("business_publish_img_add3", R.string.image_select_local, "logo3.png");
        driver.tap("business_publish_tag_select");
        driver.tap("餐饮");
        driver.tap("超市");
        driver.tap("titlebar_right");
        driver.tap("business_publish_save");

        menu(R.string.my_draft_title);
        driver.tap(driver.app().getString(R.string.my_draft_business));
        driver.tap("item_my_draft_date");
        assertTrue(driver.top() instanceof BusinessPublishActivity);
        assertEquals("Sunny Bakery", text("business_publish_title"));
        assertEquals("136-20 Roosevelt Ave", text("business_publish_address"));
        assertEquals("美国纽约", text("business_publish_location"));
        // Item counts are never negative, so a product of 1 holds only when each of the three
        // lists has exactly one picture: 1×1×1 passes, while 2×1×0 fails.
        assertEquals(1, items("business_publish_imageList") * items("business_publish_imageList2") * items("business_publish_imageList3"));
        driver.tap("business_publish_tag_select");
        assertTrue(((CheckBox) driver.find("餐饮")).isChecked() && ((CheckBox) driver.find("超市")).isChecked());
        // back leaves the picker with the tags unchanged before the reopened draft is submitted.
        driver.back();
        submit("business_publish_submit", R.string.submit_success);
        JsonObject org = ask(NetworkInterface::getBusinessDetail, "orgId", ask(NetworkInterface::getUserDetail).get("orgId").getAsString());
        // The server must hold the labels in the order they were picked.
        assertEquals("[\"餐饮\",\"超市\"]", org.getAsJsonArray("labels").toString());

        menu(R.string.my_draft_title);
        driver.tap(driver.app().getString(R.string.my_draft_business));
        // Once submitted, the draft is gone from the business drafts list.
        assertFalse(shown("item_my_draft_date"));
    }

    @Test
    public void placePickerOpensBeforeAnyPositionIsKnown() {
        // With latitude and longitude cleared, both forms must still open the map picker.
        MyApplication.getInstance().setLatitude("");
        MyApplication.getInstance().setLongitude("");
        login("person01", "abc123");
        menu(R.string.person_publish_title);
        driver.tap("person_publish_location");
        assertTrue(driver.top() instanceof MyBaiduMapActivity);
        // Two backs leave the map and then the personal form, returning to the tabs for the next
        // account.
        driver.back();
        driver.back();
        register("2");
        menu(R.string.business_publish_title);
        driver.tap("business_publish_location");
        assertTrue(driver.top() instanceof MyBaiduMapActivity);
    }

    @Test
    public void backOfficeShowsTheApprovedBusiness() {
        login("shop01", "abc123");
        driver.tap("tab2_rb_5");
        driver.find(driver.app().getString(R.string.authState_9));
        driver.tap("my_item_1");
        assertTrue(driver.top() instanceof BusinessPublishActivity);
        assertEquals("金龙超市", text("business_publish_title"));
        assertEquals("212-555-0101", text("business_publish_phone"));
        assertEquals("法拉盛缅街", text("business_publish_location"));
        assertEquals("超市/餐饮", text("business_publish_tag_content"));
        // For an approved business the form can be edited and submitted, but it offers no draft
        // save.
        assertTrue(driver.find("business_publish_title").isEnabled() && shown("business_publish_submit"));
        assertFalse(shown("business_publish_save"));
    }

    @Test
    public void myPostsOpenDeleteAndPage() {
        register("1");
        // 25 posts fill one page of 20 and five more; post() creates them directly on the server.
        for (int i = 1; i <= 25; i++) post("Book " + (100 + i));
        driver.tap("tab2_rb_5");
        driver.tap("my_item_2");
        assertEquals(20, items("my_publish_RecyclerView"));
        pullDownAndScroll("my_publish_RecyclerView");
        assertEquals(20, items("my_publish_RecyclerView"));
        driver.tap("Book 125");
        assertEquals("Book 125", ((TextView) driver.top().findViewById(R.id.item_detail_middle_title)).getText().toString());
        driver.back();
        driver.tap("titlebar_right");
        driver.tap("item_home_bottom_CheckBox@Book 125");
        driver.tap("item_home_bottom_CheckBox@Book 123");
        // Deleting from the first page reloads page one, so it still shows 20; the server list,
        // asked with pageSize 30 to get everything, must lack the two deleted titles and still
        // hold Book 124.
        driver.tap("my_publish_bottom_del");
        assertEquals(20, items("my_publish_RecyclerView"));
        String left = ask(NetworkInterface::userMessList, "pageSize", "30").toString();
        assertFalse(left.contains("Book 125") || left.contains("Book 123") || !left.contains("Book 124"));
        driver.pull(false);
        // 25 posts minus the 2 deleted leaves 23, all shown after one pull up.
        assertEquals(23, items("my_publish_RecyclerView"));
        driver.tap("titlebar_right"); // a delete after a pull up starts again from page 1
        driver.tap("item_home_bottom_CheckBox@Book 102");
        driver.tap("item_home_bottom_CheckBox@Book 101");
        driver.tap("my_publish_bottom_del");
        // After the second delete the list is back to one page of 20, and a pull up adds the one
        // left: 23 − 2 = 21.
        assertEquals(20, items("my_publish_RecyclerView"));
        driver.pull(false);
        assertEquals(21, items("my_publish_RecyclerView"));
        assertTrue(driver.screenText().contains("Book 104") && driver.find("Book 103") != null);
        assertFalse(driver.screenText().contains("Book 102"));
        driver.back();

        // The seed shop account's own posts list must show its seeded post.
        login("shop01", "abc123");
        driver.tap("my_item_2");
        driver.find("超市周末特价");
    }

    @Test
    public void myFavouritesOpenDeleteAndPage() {
        register("1");
        // 25 message favourites go in as favoriteType 1, and 21 company favourites (two companies
        // plus ids 301–319) as favoriteType 2, so each tab has a second page.
        for (int i = 1; i <= 25; i++) ask(NetworkInterface::favorite, "favoriteId", post("Lamp " + (100 + i)), "favoriteType", "1");
        for (String orgId : new String[]{"101", "103"}) ask(NetworkInterface::favorite, "favoriteId", orgId, "favoriteType", "2");
        for (int i = 301; i <= 319; i++) ask(NetworkInterface::favorite, "favoriteId", String.valueOf(i), "favoriteType", "2");
        driver.tap("tab2_rb_5");
        driver.tap("my_item_3");
        assertEquals(20, items("item_my_collect_1_rv"));
        pullDownAndScroll("item_my_collect_1_rv");
        assertEquals(20, items("item_my_collect_1_rv"));
        driver.tap("Lamp 125");
        assertTrue(driver.top() instanceof ItemDetailActivity);
        driver.back();
        driver.tap("titlebar_right");
        driver.tap("item_home_bottom_CheckBox@Lamp 125");
        driver.tap("item_home_bottom_CheckBox@Lamp 124");
        driver.tap("my_collect_bottom_del");
        // After two deletes the server holds 23 message favourites, and a pull up must show all
        // 23.
        assertEquals(23, ask(NetworkInterface::getfavoriteList, "favoriteType", "1", "pageSize", "30").getAsJsonArray("records").size());
        driver.pull(false);
        assertEquals(23, items("item_my_collect_1_rv"));

        driver.tap(driver.app().getString(R.string.my_collect_title_2));
        assertEquals(20, items("item_my_collect_2_rv"));
        driver.pull(false);
        // The company tab pages the same way: 20 rows, then 21 after a pull up.
        assertEquals(21, items("item_my_collect_2_rv"));
        driver.tap("金龙超市");
        assertTrue(driver.top() instanceof CompanyDetailActivity);
        driver.back();
        driver.tap("titlebar_right");
        driver.tap("item_home_search_CheckBox@金龙超市");
        driver.tap("my_collect_bottom_del");
        assertEquals(20, items("item_my_collect_2_rv"));
        // Deleting that row must remove company "101" from the server's list.
        assertFalse(ask(NetworkInterface::getfavoriteList, "favoriteType", "2").toString().contains("\"101\""));
    }

    // ---------------------------------------------------------------- helpers

    private void menu(int item) {
        // tab2_rb_3 opens the publish menu; the item is then tapped by its text, read from the
        // resource.
        driver.tap("tab2_rb_3");
        driver.tap(driver.app().getString(item));
    }

    /**
     * Used for refusals: the tap must leave the tab activity on top and show the given toast.
     */
    private void menuToast(int item, int toast) {
        menu(item);
        assertTrue(driver.top() instanceof TabFragmentActivity);
        assertEquals(driver.app().getString(toast), lastToast());
    }

    private void submit(String id, int toast) {
        driver.tap(id);
        // The toast is compared with the resource's current text, so the assert follows wording
        // changes.
        assertEquals(driver.app().getString(toast), lastToast());
    }

    /**
     * A refused save: the toast must match, and the picker must still be on top.
     */
    private void saveTags(int toast) {
        submit("titlebar_right", toast);
        assertTrue(driver.top() instanceof PersonTagActivity);
    }

    /** Adds a picture from the gallery or the camera, cropped with the crop screen's "done". */
    private void picture(String add, int source, String file) throws Exception {
        driver.tap(add);
        driver.tap(driver.app().getString(source));
        // The path is relative, so it resolves against the test's working directory.
        driver.answer(new File("stubs/server/img/" + file));
        driver.tap("btn_done");
    }

    /**
     * Decoded from the same folder the uploads come from, so the expected colour comes from the
     * uploaded file itself.
     */
    private static Drawable picture(String file) {
        return new android.graphics.drawable.BitmapDrawable(BitmapFactory.decodeFile("stubs/server/img/" + file));
    }

    private static int centre(Drawable drawable) {
        // A 41×41 bitmap has an exact centre pixel at (20, 20).
        Bitmap bitmap = Bitmap.createBitmap(41, 41, Bitmap.Config.ARGB_8888);
        // A new drawable from the constant state lets setBounds resize the copy without resizing
        // the drawable the view holds.
        Drawable copy = drawable.getConstantState().newDrawable();
        copy.setBounds(0, 0, 41, 41);
        copy.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    private static void assertColour(Drawable expected, int actual) {
        int want = centre(expected);
        // Channels are compared by the sum of their absolute differences, and under 40 passes:
        // want (200,100,50) against actual (210,92,55) gives 10+8+5 = 23. Alpha is ignored, and
        // the message shows both colours in hex.
        assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(want) - Color.red(actual)) + Math.abs(Color.green(want) - Color.green(actual))
                        + Math.abs(Color.blue(want) - Color.blue(actual)) < 40);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    private boolean shown(String id) {
        // An IllegalArgumentException from driver.find is taken as the view being absent, so the
        // method returns false.
        try {
            return driver.find(id) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private int items(String id) {
        return ((RecyclerView) driver.find(id)).getAdapter().getItemCount();
    }

    /** The list row showing the text. */
    private View row(String text) {
        View v = driver.find(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private int shownViews(int id) {
        List<View> found = new ArrayList<>();
        // The walk starts at the top activity's decor view, so shown views anywhere in the window
        // are counted.
        collect(driver.top().getWindow().getDecorView(), id, found);
        return found.size();
    }

    private static void collect(View view, int id, List<View> out) {
        // A view that is not shown ends the walk for its whole subtree, so its children are never
        // counted, whatever their own visibility.
        if (!view.isShown()) return;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** A post of the logged-in user, made straight on the server (in Sydney, out of the other tests' way); its id. */
    private String post(String title) {
        // labels and images are JsonArrays so that they enter the request as JSON arrays; the
        // answer's messId is returned so that callers can favourite the post.
        JsonArray labels = new JsonArray();
        labels.add("家具");
        JsonArray images = new JsonArray();
        images.add("mess2.png");
        return ask(NetworkInterface::messPublish, "messTitle", title, "messDetail", title, "countryName", "澳大利亚",
                "cityName", "悉尼", "messPrice", "5", "labels", labels, "messImgUrls", images).get("messId").getAsString();
    }

    /** Asks the server through the app's own network classes, as the logged-in user; the answer's data. */
    private JsonObject ask(BiFunction<NetworkInterface, RequestBody, Call<ResponseBody>> call, Object... keysAndValues) {
        Network network = new Network(driver.app(), driver.app().getResources(), MyApplication.getInstance());
        Map<String, Object> map = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        try {
            // A fresh Network is built for each call; init() gives the interface the call function
            // is applied to, and the map becomes the request body.
            JsonObject answer = new JsonParser().parse(call.apply(network.init(), network.setRequestBody(map)).execute().body().string()).getAsJsonObject();
            // Any code other than "0000" fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
            return answer.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            // An IOException from the call or the body read becomes an AssertionError, so the test
            // fails instead of needing a throws clause.
            throw new AssertionError(e);
        }
    }
}
