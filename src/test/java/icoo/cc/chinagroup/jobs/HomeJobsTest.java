/*
 * Runs start-up, tab switching, the home feed, search, category filtering and the nearby map as
 * end-to-end user flows through the shared driver. Most tests launch the tab activity, move on by
 * tapping visible text or view id names, then check the top activity, its intent extras, adapter
 * counts and screen text. Helpers return the single visible fragment, read TextViews, and find a
 * RecyclerView in the top window by its adapter class with a depth-first walk of the view tree.
 * Two tests use Robolectric directly, to recreate an activity or to inspect the next started
 * activity.
 */
package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.SplashActivity;
import icoo.cc.chinagroup.ui.base.TabFragmentActivity;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
import icoo.cc.chinagroup.ui.convenience.ConvenienceFragment;
import icoo.cc.chinagroup.ui.home.HomeBottomAdapter;
import icoo.cc.chinagroup.ui.home.HomeFragment;
import icoo.cc.chinagroup.ui.home.HomeSearchActivity;
import icoo.cc.chinagroup.ui.home.HomeSearchRvAdapter;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.home.NearbyMapBActivity;
import icoo.cc.chinagroup.ui.home.SelectAreaActivity;
import icoo.cc.chinagroup.ui.home.SortListActivity;
import icoo.cc.chinagroup.ui.message.MessageFragment;
import icoo.cc.chinagroup.ui.my.MyFragment;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.view.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Start, tabs, home, search, category list and nearby map, as a user runs them. */
public class HomeJobsTest extends AppTestBase {

    /**
     * login saves a session, then the in-memory id and token are blanked, so the splash must
     * restore them from the saved state.
     */
    @Test
    public void startRestoresTheSavedSessionAndOpensHome() {
        login("person01", "abc123");
        MyApplication app = MyApplication.getInstance();
        app.setUserId("");
        app.setToken("");
        driver.launch(SplashActivity.class, null);
        // Waits 3.5 s so the splash's timed move to the tabs has run.
        driver.waitFor(3500);
        assertTrue(driver.top() instanceof TabFragmentActivity);
        assertEquals("person01", app.getUserId_2());
        assertFalse(app.getToken().isEmpty());
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(driver.app());
        assertEquals("美国", prefs.getString("default_countryName", ""));
        assertEquals("纽约", prefs.getString("default_cityName", ""));
        assertEquals("纽约", text("home_titlebar_location_text"));
        assertEquals(HomeFragment.class, shownFragment().getClass());
        driver.tap("tab2_rb_5");
        assertTrue(driver.screenText().contains("张三"));
    }

    @Test
    public void backOnTheSplashKeepsTheAppClosed() {
        Activity splash = driver.launch(SplashActivity.class, null);
        driver.back();
        driver.waitFor(3500);
        assertNull(driver.top());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void recreatedTabsTakeUpTheirFragmentsAgain() {
        // Built through Robolectric rather than the driver, so that recreate can be called on the
        // controller.
        ActivityController<TabFragmentActivity> tabs = Robolectric.buildActivity(TabFragmentActivity.class).setup();
        tabs.get().findViewById(R.id.tab2_rb_2).performClick();
        driver.settle();
        tabs.recreate(); // e.g. after a rotation
        driver.settle();
        List<Fragment> shown = new ArrayList<>();
        int homes = 0;
        // Counting HomeFragment instances catches a duplicate added on top of the restored one.
        // Although tab 2 was selected before the recreate, the single visible fragment must be
        // home.
        for (Fragment f : tabs.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
            if (f instanceof HomeFragment) homes++;
        }
        assertEquals(1, homes);
        assertEquals(1, shown.size());
        assertEquals(HomeFragment.class, shown.get(0).getClass());
    }

    @Test
    public void tabsShowTheirScreenAndBackTwiceCloses() {
        driver.launch(TabFragmentActivity.class, null);
        assertTab(2, ConvenienceFragment.class);
        assertTab(4, MessageFragment.class);
        assertTab(5, MyFragment.class);
        assertTab(1, HomeFragment.class);
        driver.tap("tab2_rb_3");
        // Tab 3 shows the publish panel over the current screen rather than switching fragment.
        // Back closes the panel and leaves home shown.
        assertTrue(driver.find("publish_item_1").isShown());
        driver.back();
        assertEquals(HomeFragment.class, shownFragment().getClass());
        // The first back on home only shows the exit toast and keeps the activity running. The
        // second closes it.
        driver.back();
        assertEquals(getString(R.string.again_exit), lastToast());
        assertFalse(driver.top().isFinishing());
        driver.back();
        assertNull(driver.top());
    }

    @Test
    public void homeShowsBannersCategoriesAndGuessesAndRefreshes() {
        driver.launch(TabFragmentActivity.class, null);
        SimpleImageBanner banner = (SimpleImageBanner) driver.find("banner");
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        // Drains the event log first, so the check below sees only what the touch caused.
        driver.takeEvents();
        int page = banner.getViewPager().getCurrentItem();
        driver.touch("banner", null);
        // The current zero-based page plus one gives the ad number in the opened address, so page
        // 0 opens ad 1.
        assertTrue(driver.takeEvents().contains("opened outside the app: android.intent.action.VIEW http://127.0.0.1/ads/" + (page + 1) + ".html"));
        assertEquals(1, ((ViewPager) driver.find("home_middle")).getAdapter().getCount());
        driver.tap("房屋租售");
        Activity sort = driver.top();
        assertTrue(sort instanceof SortListActivity);
        assertEquals("房屋租售", sort.getIntent().getStringExtra("LabelBigName"));
        // The category screen receives its name and its sub-category list as extras.
        assertArrayEquals(new String[]{"出租", "求租", "出售"}, sort.getIntent().getStringArrayExtra("subStr"));
        driver.back();
        driver.tap("九成新沙发转让");
        assertTrue(driver.top() instanceof ItemDetailActivity);
        assertEquals("1", driver.top().getIntent().getStringExtra("messId"));
        driver.back();
        // another city is chosen; the refresh text loads the guesses of that city
        driver.tap("home_titlebar_location_text");
        assertTrue(driver.top() instanceof SelectAreaActivity);
        driver.tap("美国");
        driver.tap("洛杉矶");
        assertEquals("洛杉矶", text("home_titlebar_location_text"));
        driver.tap("home_titlebar_search_refresh");
        String screen = driver.screenText();
        assertTrue(screen.contains("招聘餐厅服务员"));
        assertFalse(screen.contains("九成新沙发转让"));
        assertTrue(screen.contains("二手闲置"));

        // Refresh tapped twice before the answers came: the home shows once
        View refresh = driver.find("home_titlebar_search_refresh");
        refresh.performClick();
        refresh.performClick();
        driver.settle();
        // home_sv holding a single child shows the two overlapping loads did not add the content
        // twice.
        assertEquals(1, ((ViewGroup) driver.find("home_sv")).getChildCount());
        assertTrue(driver.screenText().contains("招聘餐厅服务员"));
        // and once more, the user leaving the app before the answers came
        refresh.performClick();
        // settle lets the pending answer arrive after the finish. The test only requires that no
        // activity remains.
        driver.top().finish();
        driver.settle();
        assertNull(driver.top());
    }

    @Test
    public void searchListsMatchesOfEachTabAndAddsPageTwo() {
        driver.launch(TabFragmentActivity.class, null);
        driver.touch("home_titlebar_search", null);
        assertTrue(driver.top() instanceof HomeSearchActivity);
        // With text entered, the cancel button acts as search. When the field is empty it cancels,
        // as checked at the end of this test.
        driver.type("home_search_titlebar_search", "转让");
        driver.tap("home_search_titlebar_cancel");
        String screen = driver.screenText();
        assertTrue(screen.contains("九成新沙发转让"));
        assertFalse(screen.contains("法拉盛两室一厅出租"));
        assertEquals(20, rows(HomeBottomAdapter.class));
        // searched again, the user scrolls on before the answer came
        driver.find("home_search_titlebar_cancel").performClick();
        // Scrolling 2000 px while the answer is pending must not load an extra page, so the count
        // stays at one page of 20.
        list(driver.top().getWindow().getDecorView(), HomeBottomAdapter.class).scrollBy(0, 2000);
        driver.settle();
        assertEquals(20, rows(HomeBottomAdapter.class));
        // Loading more adds rows past 20, and a refresh goes back to the first 20.
        driver.pull(false);
        assertTrue(rows(HomeBottomAdapter.class) > 20);
        driver.pull(true);
        assertEquals(20, rows(HomeBottomAdapter.class));

        driver.tap(getString(R.string.home_search_title_2));
        driver.type("home_search_titlebar_search", "超市");
        driver.tap("home_search_titlebar_cancel");
        assertFalse(driver.screenText().contains("安家地产"));
        int found = rows(HomeSearchRvAdapter.class);
        assertTrue(found > 0);
        // Loading more on these business results adds nothing, so the count stays the same.
        driver.pull(false);
        assertEquals(found, rows(HomeSearchRvAdapter.class));
        driver.tap("金龙超市");
        assertTrue(driver.top() instanceof CompanyDetailActivity);
        assertEquals("101", driver.top().getIntent().getStringExtra("orgId"));
        driver.back();

        driver.type("home_search_titlebar_search", "");
        assertEquals(getString(R.string.home_search_cancel), text("home_search_titlebar_cancel"));
        driver.tap("home_search_titlebar_cancel");
        assertTrue(driver.top() instanceof TabFragmentActivity);
    }

    @Test
    public void categoryListNarrowsByEachMenuAndAddsPages() {
        driver.launch(SelectAreaActivity.class, null);
        // Sets the device position while the area screen is open, so the later distance filter has
        // a place to measure from.
        driver.setPosition(40.7580, -73.8300);
        driver.back();
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("二手闲置");
        assertTrue(driver.top() instanceof SortListActivity);
        assertEquals(20, rows(HomeBottomAdapter.class));
        driver.pull(false);
        assertTrue(rows(HomeBottomAdapter.class) > 20);
        // a menu pick after paging starts again at page 1
        choose(getString(R.string.sort_sort), "汽车");
        String screen = driver.screenText();
        assertTrue(screen.contains("丰田卡罗拉转让"));
        assertFalse(screen.contains("九成新沙发转让"));
        // The car sub-category has fewer rows than one page.
        assertTrue(rows(HomeBottomAdapter.class) < 20);
        // The header now shows the picked option, so the next choice opens it by that text.
        choose("汽车", getString(R.string.sort_all));
        choose(getString(R.string.sort_source), getString(R.string.sort_enterprise));
        screen = driver.screenText();
        assertTrue(screen.contains("iPhone 12 转让"));
        assertFalse(screen.contains("书桌转让"));
        choose(getString(R.string.sort_enterprise), getString(R.string.sort_all));
        choose(getString(R.string.sort_distance), getString(R.string.sort_distance_1));
        screen = driver.screenText();
        assertTrue(screen.contains("九成新沙发转让"));
        assertFalse(screen.contains("宜家衣柜转让"));
    }

    @Test
    public void nearbyMapOpensTheTappedMessageAndShowsAnAddress() {
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("二手闲置");
        driver.tap("titlebar_right");
        assertTrue(driver.top() instanceof NearbyMapBActivity);
        View map = driver.find("mapView");
        // with no place set the map centres on the first marker, whose icon stands just above that point
        driver.touch("mapView", new float[]{map.getWidth() / 2f, map.getHeight() / 2f - 4});
        assertTrue(driver.top() instanceof ItemDetailActivity);
        assertFalse(driver.top().getIntent().getStringExtra("messId").isEmpty());
        driver.back();
        // The three backs leave the detail, the map and the category list, returning to the tabs.
        driver.back();
        driver.back();
        driver.tap("九成新沙发转让");
        driver.tap("item_detail_middle_location");
        Activity place = driver.top();
        assertTrue(place instanceof NearbyMapBActivity);
        // Opened from a message's location, the map gets flag 0 and that message's coordinates.
        assertEquals(0, place.getIntent().getIntExtra("flag", -1));
        assertEquals(40.7580, place.getIntent().getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(-73.8300, place.getIntent().getDoubleExtra("longitude", 0), 1e-6);
        driver.touch("mapView", new float[]{map.getWidth() / 2f, map.getHeight() / 2f - 4});
        // Touching the marker on this map opens nothing new, and the same activity stays on top.
        assertTrue(driver.top() == place);
    }

    /** Opens the drop-down whose header shows this text and picks the option. */
    private void choose(String header, String option) {
        // The header is touched rather than tapped by id, because it is found by the text it
        // currently shows.
        driver.touch(header, null);
        driver.tap(option);
    }

    private String getString(int id) {
        return driver.app().getString(id);
    }

    /**
     * Only the selected tab's label has colour c16, and every other tab must differ. The message
     * names the tab that fails.
     */
    private void assertTab(int tab, Class<?> fragment) {
        driver.tap("tab2_rb_" + tab);
        assertEquals(fragment, shownFragment().getClass());
        int red = driver.app().getResources().getColor(R.color.c16);
        for (int i = 1; i <= 5; i++) {
            TextView label = (TextView) driver.find("tab2_rb_" + i).findViewById(R.id.view_myradiobutton_tv);
            assertEquals("tab " + i, i == tab, label.getCurrentTextColor() == red);
        }
    }

    /**
     * Fails unless exactly one fragment of the top activity is visible, then returns it.
     */
    private Fragment shownFragment() {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** Rows held by the shown list whose adapter is of this type. */
    private int rows(Class<?> adapter) {
        // Searches from the decor view, so a list inside any fragment of the top activity is
        // found. If no list matches, the dereference fails.
        RecyclerView list = list(driver.top().getWindow().getDecorView(), adapter);
        return list.getAdapter().getItemCount();
    }

    /**
     * Depth-first preorder walk that returns the first RecyclerView whose adapter is an instance
     * of the class, subclasses included. A null adapter never matches, because isInstance(null) is
     * false.
     */
    private static RecyclerView list(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        // Returned when no view in this subtree matches, so the caller moves on to the next
        // sibling.
        return null;
    }
}
