/*
 * Checks two parts of Network under Robolectric: the JSON request body it builds, and the callback
 * it uses to route responses. setRequestBody is checked by writing the returned body into a buffer
 * and parsing it back as JSON. dealCallback is checked by feeding its callback a success, an HTTP
 * error or a transport failure directly, with a null Call, so no request is ever sent. Each
 * outcome appends a tag and its argument to calls, and each test compares that list with the pair
 * it expects.
 */
package icoo.cc.chinagroup.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.MyResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * A response whose code is not the success code 0000 and which carries a message in each
     * language; the two locale tests reuse it and differ only in which message they expect.
     */
    private static final String FAILURE = "{\"code\":\"0001\",\"messageCn\":\"失败\",\"messageEn\":\"failed\"}";

    private Context context;
    private Network network;
    private final List<Object> calls = new ArrayList<>();
    /**
     * Each callback adds two entries, a tag and the value passed, so one delivered outcome leaves
     * exactly two elements; JUnit makes a new test instance per test, so calls starts empty each
     * time.
     */
    private final MyResponseListener listener = new MyResponseListener() {
        @Override
        public void onSuccess(JsonElement dataJson) {
            calls.add("success");
            calls.add(dataJson);
        }

        @Override
        public void onFailure(String msg) {
            calls.add("failure");
            calls.add(msg);
        }

        @Override
        public void OnError(Call<ResponseBody> call, Throwable t) {
            calls.add("error");
            calls.add(t);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The cast requires Robolectric's application to be a MyApplication; otherwise setUp fails
        // with a ClassCastException before any test body runs.
        network = new Network(context, context.getResources(), (MyApplication) RuntimeEnvironment.getApplication());
    }

    private void answer(String json) {
        // Wraps the JSON in a 200 response and hands it straight to the callback from
        // dealCallback; the Call is null because the tests inspect only what reaches the listener.
        network.dealCallback(listener).onResponse(null,
                Response.success(ResponseBody.create(MediaType.parse("application/json"), json)));
    }

    private String language() {
        // The language of the first configured locale, which the @Config qualifiers set, e.g. "en"
        // for en-rUS.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void requestBodyKeepsStringsAndJsonArraysWithBaseParamLast() throws IOException {
        JsonArray labels = new JsonArray();
        labels.add(new JsonPrimitive("food"));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("title", "hello");
        map.put("count", 3);
        map.put("labels", labels);
        map.put("price", true);
        // Five kinds of value (string, Integer, JsonArray, Boolean, null); only the string and the
        // array are expected to reach the body.
        map.put("none", null);

        RequestBody body = network.setRequestBody(map);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JsonObject json = new JsonParser().parse(buffer.readUtf8()).getAsJsonObject();

        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            keys.add(entry.getKey());
        }
        // The exact key list checks both what is dropped (count, price, none) and the order: the
        // surviving keys in LinkedHashMap insertion order, then baseParam appended last.
        assertEquals(Arrays.asList("title", "labels", "baseParam"), keys);
        assertEquals("hello", json.get("title").getAsString());
        assertEquals(labels, json.get("labels"));
        assertEquals("android", json.getAsJsonObject("baseParam").get("platform").getAsString());
    }

    @Test
    public void successCodeSendsDataToOnSuccess() {
        answer("{\"code\":\"0000\",\"messageCn\":\"成功\",\"messageEn\":\"ok\",\"data\":{\"cityName\":\"Paris\"}}");
        JsonObject data = new JsonObject();
        data.addProperty("cityName", "Paris");
        // JsonObject equality compares content, so a freshly built object with the same cityName
        // matches the data passed to onSuccess.
        assertEquals(Arrays.<Object>asList("success", data), calls);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherCodeSendsEnglishMessageToOnFailure() {
        // Guards that the qualifier took effect, so a failure here points at the configuration
        // rather than at the message choice.
        assertEquals(Locale.ENGLISH.getLanguage(), language());
        answer(FAILURE);
        assertEquals(Arrays.<Object>asList("failure", "failed"), calls);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void otherCodeSendsChineseMessageToOnFailure() {
        assertEquals(Locale.CHINESE.getLanguage(), language());
        answer(FAILURE);
        assertEquals(Arrays.<Object>asList("failure", "失败"), calls);
    }

    @Test
    public void httpErrorStatusGoesToOnError() {
        network.dealCallback(listener).onResponse(null,
                Response.<ResponseBody>error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        // A 500 status goes to OnError, not onFailure, even though a body is present; only the tag
        // is checked, not which Throwable is passed.
        assertEquals(2, calls.size());
        assertEquals("error", calls.get(0));
    }

    @Test
    public void transportErrorGoesToOnError() {
        IOException error = new IOException("connection refused");
        network.dealCallback(listener).onFailure(null, error);
        assertEquals(2, calls.size());
        assertEquals("error", calls.get(0));
        // assertSame shows the transport exception reaches OnError as the very same object,
        // neither wrapped nor replaced.
        assertSame(error, calls.get(1));
    }
}
