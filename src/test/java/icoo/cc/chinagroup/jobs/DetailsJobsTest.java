/*
 * Drives the detail, favourite, comment, share, convenience-tab and demo screens end to end
 * through the shared driver, and checks visible text, toasts, adapter counts and which activity is
 * on top. Small helpers open an activity with one string extra, read a TextView by its id name,
 * read string resources, search the rendered screen text and count RecyclerView rows. The post
 * helper registers a fresh user and publishes a message through the real network layer, then polls
 * until the callback delivers its id. Tests that check the login gate tap first and call register
 * only afterwards, because register leaves that user logged in.
 */
package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.base.TabFragmentActivity;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
import icoo.cc.chinagroup.ui.convenience.ItemAllActivity;
import icoo.cc.chinagroup.ui.demo.NetWork2Activity;
import icoo.cc.chinagroup.ui.demo.NetWork3Activity;
import icoo.cc.chinagroup.ui.demo.NetWorkActivity;
import icoo.cc.chinagroup.ui.home.HomeSearchActivity;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.home.NearbyMapBActivity;
import icoo.cc.chinagroup.ui.home.SelectAreaActivity;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.ui.my.MyCollectActivity;
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.view.SimpleImageBanner;

import io.techery.properratingbar.ProperRatingBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Call;

/** Message and business details, favourites, comments, sharing, the convenience tab, demo screens. */
public class DetailsJobsTest extends AppTestBase {

    /**
     * Builds the intent here so the single extra reaches the activity under the given key. Callers
     * pass messId or orgId, sometimes with an empty or unknown value to reach the error paths.
     */
    private void open(Class<? extends Activity> type, String key, String value) {
        driver.launch(type, new Intent(driver.app(), type).putExtra(key, value));
    }

    /**
     * The cast is unchecked, so the id name must belong to a TextView or a subclass. CheckBox
     * counts, and the collect tests compare its label text this way.
     */
    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * Resolves text through the application resources, so the assertions follow whatever strings
     * the app itself shows.
     */
    private String str(int id) {
        return driver.app().getString(id);
    }

    /**
     * This is a plain substring test. Callers pass multi-line fragments with newlines and '#id'
     * markers to check that views appear next to each other and in order.
     */
    private boolean shows(String text) {
        return driver.screenText().contains(text);
    }

    /**
     * Counts the adapter's items rather than the laid-out children, so rows scrolled off screen
     * are included. An id that is not a RecyclerView with an adapter fails with a cast or null
     * error.
     */
    private int rows(String id) {
        return ((RecyclerView) driver.find(id)).getAdapter().getItemCount();
    }

    /** A new user publishes a message through the app's network calls and stays logged in. */
    private String post(String title, String... images) {
        // Leaves this new user logged in. A caller that needs a different viewer registers again
        // afterwards, as the leave-words test does.
        register("1");
        // labels always holds the one tag the detail test expects after the label prefix. With no
        // image arguments, imgs stays empty and the message has no pictures.
        JsonArray labels = new JsonArray(), imgs = new JsonArray();
        labels.add("家具");
        for (String img : images) imgs.add(img);
        Map<String, Object> map = new HashMap<>();
        map.put("messTitle", title);
        // The detail test compares the content against exactly this text, the title plus its
        // suffix.
        map.put("messDetail", title + "，自取。");
        map.put("countryName", "美国");
        map.put("cityName", "纽约");
        map.put("messPrice", "99");
        map.put("phoneNum", "917-555-0199");
        map.put("qq", "12345");
        map.put("wechat", "wx99");
        map.put("messGps", "法拉盛");
        map.put("labels", labels);
        map.put("messImgUrls", imgs);
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, hand the id back to this method.
        final String[] id = new String[1];
        Network network = new Network(driver.app(), driver.app().getResources(), MyApplication.getInstance());
        // enqueue returns at once and onSuccess fills id[0] later. The failure and error callbacks
        // leave it null, so the assertion below names the title that failed.
        network.init().messPublish(network.setRequestBody(map)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                id[0] = data.getAsJsonObject().get("messId").getAsString();
            }

            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
            }
        }));
        // Polls at most 50 times, 100 ms apart, for about five seconds in all. It stops as soon as
        // the callback has set the id.
        for (int i = 0; i < 50 && id[0] == null; i++) driver.waitFor(100);
        assertNotNull("published " + title, id[0]);
        return id[0];
    }

    /** Taps "more" beside a section of the convenience tab. */
    private void more(String category) {
        ((View) driver.find(category).getParent()).findViewById(R.id.item_convenience_more).performClick();
        // The header's parent row holds that section's own More button, so the lookup stays inside
        // the named section. settle lets the opened list load before the caller looks at it.
        driver.settle();
    }

    /**
     * Three images at two per page give two pager pages. Each page still has two child slots, but
     * the second slot on the last page is hidden, so visible images total three.
     */
    @Test
    public void messageDetailShowsTheMessageImagesTwoAPagePosterAndLeaveWords() {
        String title = unique("书桌");
        String id = post(title, "mess1.png", "mess2.png", "mess3.png");
        String poster = MyApplication.getInstance().getUserId_2();
        open(ItemDetailActivity.class, "messId", id);
        assertEquals(title, text("item_detail_middle_title"));
        assertEquals(title + "，自取。", text("item_detail_middle_content"));
        assertEquals("$99", text("item_detail_middle_price"));
        // A message published moments ago is dated "less than a minute", shown after the city and
        // a slash.
        assertEquals("纽约/" + str(R.string.time_less_than_1_minute), text("item_detail_middle_data"));
        assertEquals(str(R.string.text_label) + "家具", text("item_detail_middle_tag"));
        assertEquals("法拉盛", text("item_detail_middle_location"));
        assertEquals("917-555-0199 12345 wx99", text("item_detail_middle_phone") + " " + text("item_detail_middle_qq")
                + " " + text("item_detail_middle_weixin"));
        assertEquals(poster, text("item_detail_top_userid"));
        ViewPager pager = (ViewPager) driver.find("item_detail_middle_ViewPager");
        assertEquals(2, pager.getAdapter().getCount());
        int images = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            assertEquals(2, page.getChildCount());
            for (int j = 0; j < 2; j++) {
                if (page.getChildAt(j).findViewById(R.id.item_detail_middle_recycler_iv).getVisibility() == View.VISIBLE) images++;
            }
        }
        assertEquals(3, images);

        // Seeded message 1 already carries a leave-word, which must appear under its author's
        // name.
        open(ItemDetailActivity.class, "messId", "1");
        assertTrue(shows("李四\n") && shows("沙发还在吗？"));

        // An empty id produces the data-error toast instead of a detail.
        open(ItemDetailActivity.class, "messId", "");
        assertEquals(str(R.string.data_wrong_tip), lastToast());
    }

    /**
     * Before login, tapping collect goes to the login screen. After back the box is still
     * unchecked, so the tap did not toggle anything without a session.
     */
    @Test
    public void collectingAMessageNeedsLoginAndTogglesItInMyFavourites() {
        open(ItemDetailActivity.class, "messId", "1");
        driver.tap("item_detail_top_collect");
        assertTrue(driver.top() instanceof LoginActivity);
        driver.back();
        assertFalse(((CheckBox) driver.find("item_detail_top_collect")).isChecked());

        register("1");
        open(ItemDetailActivity.class, "messId", "1");
        driver.tap("item_detail_top_collect");
        assertEquals(str(R.string.button_collected), text("item_detail_top_collect"));
        driver.launch(MyCollectActivity.class, null);
        assertTrue(shows("九成新沙发转让"));
        driver.back();
        // Tapping again on the same detail removes the favourite, and the list then no longer
        // shows it.
        driver.tap("item_detail_top_collect");
        assertEquals(str(R.string.button_collect), text("item_detail_top_collect"));
        driver.launch(MyCollectActivity.class, null);
        assertFalse(shows("九成新沙发转让"));
    }

    /**
     * Boundary check on the text. Empty gives one tip and 151 characters gives another. Exactly
     * 150 is accepted: the dialog closes and one row is added.
     */
    @Test
    public void leaveWordsNeedLoginAndUpTo150CharactersThenShowInTheDetail() {
        open(ItemDetailActivity.class, "messId", "1");
        driver.tap("item_detail_bottom_msg_Button");
        assertTrue(driver.top() instanceof LoginActivity);

        // One user posts and a second registered user comments, so the new message starts with no
        // leave-words. The single row must then be this comment, under the commenter's id.
        String id = post(unique("台灯"));
        String me = register("1");
        open(ItemDetailActivity.class, "messId", id);
        driver.tap("item_detail_bottom_msg_Button");
        driver.tap("dialog_comment_enter");
        assertEquals(str(R.string.comment_tip), lastToast());
        driver.type("dialog_comment_et", "长".repeat(151));
        driver.tap("dialog_comment_enter");
        assertEquals(str(R.string.comment_tip_1), lastToast());
        driver.type("dialog_comment_et", "好".repeat(150));
        driver.tap("dialog_comment_enter");
        assertFalse(shows("#dialog_comment_enter"));
        assertEquals(1, rows("item_detail_bottom_RecyclerView"));
        assertTrue(shows(me + "\n") && shows("好".repeat(150)));
    }

    @Test
    public void sharingAMessageOrABusinessNeedsLoginThenReportsSuccess() {
        // The two arrays run in parallel: entry i pairs an extra key and id with the activity type
        // at the same index.
        String[][] screens = {{"messId", "1"}, {"orgId", "101"}};
        Class<?>[] types = {ItemDetailActivity.class, CompanyDetailActivity.class};
        for (int i = 0; i < 2; i++) {
            // asSubclass turns the raw Class into the type open accepts, and throws if the type
            // were not an Activity.
            open(types[i].asSubclass(Activity.class), screens[i][0], screens[i][1]);
            driver.tap("titlebar_right");
            assertTrue(driver.top() instanceof LoginActivity);
        }
        register("1");
        for (int i = 0; i < 2; i++) {
            open(types[i].asSubclass(Activity.class), screens[i][0], screens[i][1]);
            driver.tap("titlebar_right");
            // The share panel lists its targets by name, and tapping one reports success through a
            // toast.
            assertTrue(shows("WEIXIN_CIRCLE") && shows("SINA"));
            driver.tap("WEIXIN");
            assertEquals(str(R.string.share_success), lastToast());
        }
        // a business whose detail did not come can be shared too
        open(CompanyDetailActivity.class, "orgId", "999");
        driver.tap("titlebar_right");
        assertTrue(shows("WEIXIN_CIRCLE"));
    }

    @Test
    public void convenienceTabShowsItsBannerFeaturedAndCategorySections() {
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("tab2_rb_2");
        assertEquals(1, ((SimpleImageBanner) driver.find("convenience_banner")).getViewPager().getAdapter().getCount());
        // The featured section lists each business followed by its category. Each category section
        // starts with its first business.
        assertTrue(shows("便民企业\n#item_convenience_more More\n金龙超市\n超市\n安家地产\n出租\n华人职介\n全职\n好运车行\n汽车\n"));
        assertTrue(shows("二手闲置\n#item_convenience_more More\n好运车行\n"));
        assertTrue(shows("房屋租售\n#item_convenience_more More\n安家地产\n"));
        assertTrue(shows("招聘求职\n#item_convenience_more More\n华人职介\n"));
        assertTrue(shows("生活服务\n#item_convenience_more More\n金龙超市\n"));

        driver.tap("华人职介");
        assertEquals("华人职介", text("company_detail_top_name"));
        driver.back();
        more("招聘求职");
        assertTrue(driver.top() instanceof ItemAllActivity);
        assertTrue(shows("招聘求职") && shows("华人职介"));
        driver.back();

        driver.tap("titlebar_right");
        // Splitting on a header gives two parts only when it occurs once, so the refresh did not
        // add the sections a second time.
        assertEquals(2, driver.screenText().split("生活服务\n#item_convenience_more").length);
        driver.tap("titlebar_left");
        assertTrue(driver.top() instanceof HomeSearchActivity);
        driver.back();

        // in 旧金山 only 生活服务 has businesses: the other categories' sections stay empty
        chooseCity("美国", "旧金山");
        driver.tap("titlebar_right");
        // An empty section puts the next header straight after its More button.
        assertTrue(shows("二手闲置\n#item_convenience_more More\n房屋租售\n#item_convenience_more More\n招聘求职\n"));
        assertTrue(shows("生活服务\n#item_convenience_more More\n湾区商家01\n"));
    }

    /** Picks the place on SelectAreaActivity, as from the home tab's title. */
    private void chooseCity(String country, String city) {
        // Taps the country and then the city by their visible names, so both must be shown in that
        // order.
        driver.launch(SelectAreaActivity.class, null);
        driver.tap(country);
        driver.tap(city);
    }

    @Test
    public void allBusinessesFollowTheChosenCityAndCategoryAndPullUpAddsThePage() {
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("tab2_rb_2");
        more("生活服务");
        assertFalse(shows("二手闲置"));
        // For the default city this category holds a single business.
        assertEquals(1, rows("item_all_list_rv"));
        assertTrue(shows("金龙超市"));
        driver.tap("生活服务");
        assertTrue(((RadioButton) driver.find("生活服务")).isChecked());
        driver.tap("二手闲置");
        assertEquals(1, rows("item_all_list_rv"));
        assertTrue(shows("好运车行"));

        // Tapping the current city's name opens the city menu. With the other city picked, the
        // chosen category has no rows.
        driver.tap("纽约");
        driver.tap("旧金山");
        assertEquals(0, rows("item_all_list_rv"));
        driver.tap("二手闲置");
        driver.tap("生活服务");
        // One page is 20 rows. Here the refresh keeps 20, and loading more adds the next page,
        // giving 21.
        assertEquals(20, rows("item_all_list_rv"));
        assertTrue(shows("湾区商家"));
        pullDownAndScroll("item_all_list_rv");
        assertEquals(20, rows("item_all_list_rv"));
        driver.pull(false);
        assertEquals(21, rows("item_all_list_rv"));
        driver.back();

        // with another country chosen, the city menu offers that country's cities alone
        chooseCity("加拿大", "多伦多");
        more("生活服务");
        // The city header now shows the newly chosen city, and its menu lists only that country's
        // cities.
        driver.tap("多伦多");
        assertTrue(shows("温哥华"));
        assertFalse(shows("纽约"));
    }

    @Test
    public void businessDetailShowsItsFactsMessagesRatingsAndMap() {
        open(CompanyDetailActivity.class, "orgId", "101");
        assertEquals("金龙超市 纽约 超市/餐饮", text("company_detail_top_name") + " " + text("company_detail_top_location")
                + " " + text("company_detail_middle_1_type"));
        assertEquals("亚洲食品、蔬菜水果和日用品，每周末特价。", text("company_detail_middle_1_introduce"));
        assertEquals("212-555-0101 10101 jinlong101 纽约法拉盛缅街101号", text("company_detail_middle_1_phone") + " "
                + text("company_detail_middle_1_qq") + " " + text("company_detail_middle_1_weixin") + " "
                + text("company_detail_middle_1_add_detail"));
        // The header rating is above zero, and the average text ends with the scores suffix.
        assertTrue(((ProperRatingBar) driver.find("company_detail_top_rating")).getRating() > 0);
        assertTrue(text("company_detail_middle_2_average").endsWith(str(R.string.comment_scores)));
        assertTrue(rows("company_detail_middle_2_RecyclerView") >= 2);

        driver.tap("超市周末特价");
        assertEquals("超市周末特价", text("item_detail_middle_title"));
        driver.back();
        // The address row opens the map with the business's coordinates as extras. The 0 default
        // would make the latitude check fail if the extra were absent.
        driver.tap("company_detail_middle_1_address");
        assertTrue(driver.top() instanceof NearbyMapBActivity);
        assertEquals(40.7590, driver.top().getIntent().getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void followingABusinessStaysFollowedWhenItsDetailOpensAgain() {
        open(CompanyDetailActivity.class, "orgId", "103");
        driver.tap("company_detail_top_collect");
        assertTrue(driver.top() instanceof LoginActivity);
        driver.back();

        register("1");
        open(CompanyDetailActivity.class, "orgId", "103");
        driver.tap("company_detail_top_collect");
        assertEquals(str(R.string.button_collected), text("company_detail_top_collect"));
        driver.back();
        open(CompanyDetailActivity.class, "orgId", "103");
        assertEquals(str(R.string.button_collected), text("company_detail_top_collect"));
        driver.launch(MyCollectActivity.class, null);
        // The favourites screen keeps businesses under a separate tab.
        driver.tap("Businesses");
        assertTrue(shows("安家地产"));
        driver.back();
        // Coming back from favourites, the detail still shows the box checked.
        assertTrue(((CheckBox) driver.find("company_detail_top_collect")).isChecked());
        driver.tap("company_detail_top_collect");
        assertEquals(str(R.string.button_collect), text("company_detail_top_collect"));
        driver.launch(MyCollectActivity.class, null);
        assertFalse(shows("安家地产"));
    }

    @Test
    public void ratingABusinessNeedsTextUpTo150AndStarsThenCountsInItsStatistics() {
        register("1");
        open(CompanyDetailActivity.class, "orgId", "321");
        assertEquals("0", text("company_detail_middle_2_average"));
        driver.tap("company_detail_middle_2_comment");
        driver.tap("dialog_comment_business_enter");
        assertEquals(str(R.string.comment_tip), lastToast());
        driver.type("dialog_comment_business_et", "长".repeat(151));
        driver.tap("dialog_comment_business_enter");
        assertEquals(str(R.string.comment_tip_1), lastToast());
        driver.type("dialog_comment_business_et", "味道不错");
        driver.tap("dialog_comment_business_enter");
        assertEquals(str(R.string.comment_tip_2), lastToast());
        ((ViewGroup) driver.find("dialog_comment_rating")).getChildAt(4).performClick();
        driver.tap("dialog_comment_business_enter");
        assertFalse(shows("#dialog_comment_business_enter"));
        assertTrue(shows("味道不错"));

        driver.back();
        open(CompanyDetailActivity.class, "orgId", "321");
        // One five-star rating gives an average of 5.0. With a single rating, 100 on ProgressBar2
        // means every rating falls in the bucket that bar shows.
        assertEquals("5.0" + str(R.string.comment_scores), text("company_detail_middle_2_average"));
        assertEquals(100, ((ProgressBar) driver.find("company_detail_middle_2_ProgressBar2")).getProgress());
    }

    @Test
    public void demoScreensShowTheirButtonsAndTheFirstOneShares() {
        driver.launch(NetWork2Activity.class, null);
        assertTrue(shows("#network_button_1 国家地区列表") && shows("#network_button_9 商家评论统计"));
        driver.launch(NetWork3Activity.class, null);
        assertTrue(shows("#network_button_1 商家认证") && shows("#network_button_11 便民首页列表"));
        driver.launch(NetWorkActivity.class, null);
        assertTrue(shows("#network_button_2 登录") && shows("#network_button_9 信息发布"));
        driver.tap("分享");
        assertTrue(shows("WEIXIN\nWEIXIN_CIRCLE\nSINA\nQQ\n"));
        driver.tap("QQ");
        assertEquals("QQ 分享成功啦", lastToast());
    }
}
