/*
 * Drives the app's location flows end to end and checks both the screens and the stored
 * preferences. Each test sets or injects a position, launches an activity through the shared
 * driver, then reads view text through text() or preference values through prefs(). After every
 * test, forgetPlace() blanks the five place keys, because later tests read the same preferences.
 * The start test also builds a real request body to check that the stored place travels in its
 * baseParam.
 */
package icoo.cc.chinagroup.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import icoo.cc.chinagroup.AppTestBase;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.SplashActivity;
import icoo.cc.chinagroup.ui.base.TabFragmentActivity;
import icoo.cc.chinagroup.ui.home.SelectAreaActivity;
import icoo.cc.chinagroup.ui.publish.MyBaiduMapActivity;
import icoo.cc.chinagroup.ui.publish.PersonPublishActivity;
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;

import okio.Buffer;

import org.junit.After;
import org.junit.Test;

/** The device's position at start, choosing country and city, picking a place on the map. */
public class LocationJobsTest extends AppTestBase {
    /**
     * Fetched on each call from driver.app(), so no instance is kept in a field between tests.
     */
    private SharedPreferencesManager prefs() {
        return SharedPreferencesManager.getInstance(driver.app());
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    // The preferences outlive a test: leave the place as other tests expect it (the server's default).
    @After
    public void forgetPlace() {
        // The key list must cover every key the tests below assert on; a key left out would carry
        // one test's place into the next.
        for (String key : new String[]{"cityName", "countryName", "locationCity", "locationCountry", "locationType"}) {
            prefs().putString(key, "");
        }
    }

    @Test
    public void positionAtStartStoredAndSentWithRequests() throws Exception {
        // The splash is expected to turn this position into a place name and store it under both
        // the location keys and the chosen-place keys; the 3500 ms wait gives it time before the
        // asserts.
        driver.setPosition(43.66, -79.39); // Toronto
        driver.launch(SplashActivity.class, null);
        driver.waitFor(3500);
        assertEquals("多伦多", prefs().getString("locationCity", ""));
        assertEquals("加拿大", prefs().getString("locationCountry", ""));
        assertEquals("多伦多", prefs().getString("cityName", ""));
        assertEquals("加拿大", prefs().getString("countryName", ""));
        // setRequestBody(null) builds the body the app would send with no parameters of its own;
        // writing it into an okio Buffer and parsing it as JSON shows which location fields travel
        // in baseParam.
        Network network = new Network(driver.app(), driver.app().getResources(), MyApplication.getInstance());
        Buffer body = new Buffer();
        network.setRequestBody(null).writeTo(body);
        JsonObject baseParam = new JsonParser().parse(body.readUtf8()).getAsJsonObject().getAsJsonObject("baseParam");
        assertEquals("多伦多", baseParam.get("locationCity").getAsString());
        assertEquals("加拿大", baseParam.get("locationCountry").getAsString());
        // The latitude comes back as a string, so it is parsed and compared with 43.66 within
        // 1e-9.
        assertEquals(43.66, Double.parseDouble(baseParam.get("latitude").getAsString()), 1e-9);
    }

    @Test
    public void chooseCountryAndCity() {
        // The select screen must show the city for this position and the GPS provider name;
        // tapping a country, then a city, returns to the tabs and stores the pair under the
        // chosen-place keys.
        driver.setPosition(34.06, -118.25); // Los Angeles
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("home_titlebar_location_text");
        assertTrue(driver.top() instanceof SelectAreaActivity);
        assertEquals("洛杉矶", text("select_area_city"));
        assertEquals(LocationManager.GPS_PROVIDER, text("select_area_location_type"));
        driver.tap("加拿大");
        driver.tap("温哥华");
        assertTrue(driver.top() instanceof TabFragmentActivity);
        assertEquals("温哥华", text("home_titlebar_location_text"));
        assertEquals("温哥华", prefs().getString("cityName", ""));
        assertEquals("加拿大", prefs().getString("countryName", ""));
    }

    @Test
    public void pickPlaceForPost() {
        register("1");
        // The position the location service reported (see the start job): just on New York's side of
        // the line between New York and Toronto.
        MyApplication.getInstance().setLatitude("42.15");
        MyApplication.getInstance().setLongitude("-76.67");
        driver.launch(TabFragmentActivity.class, null);
        driver.tap("tab2_rb_3");
        driver.tap("publish_item_1");
        assertTrue(driver.top() instanceof PersonPublishActivity);
        driver.tap("person_publish_location");
        assertTrue(driver.top() instanceof MyBaiduMapActivity);
        assertEquals("美国纽约", text("map_select_address"));
        View map = driver.find("map_select_view");
        // Offsets of -120 px and -66 px from the map centre move the touch left and up, which
        // carries it from the first place into the second; the address line must follow the touch.
        driver.touch(map, map.getWidth() / 2f - 120, map.getHeight() / 2f - 66); // north-west, over the line
        assertEquals("加拿大多伦多", text("map_select_address"));
        driver.tap("titlebar_right");
        assertTrue(driver.top() instanceof PersonPublishActivity);
        assertEquals("加拿大多伦多", text("person_publish_location"));
        // Confirming shows a toast made of the select_country_city string followed by the chosen
        // place.
        assertEquals(driver.app().getString(R.string.select_country_city) + "加拿大多伦多", lastToast());
    }
}
