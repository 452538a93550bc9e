/*
 * Builds Retrofit clients for NetworkInterface, turns maps and files into request bodies, and
 * funnels each response through one callback. A caller creates a client with init and packs
 * parameters with setRequestBody or setFileRequestBody; setRequestBody always appends a baseParam
 * object of device, user and location data. The caller then passes dealCallback's callback to the
 * call. That callback parses the body into a ResponseBean and hands the data, a localized error
 * message or the failure to the MyResponseListener, first closing the shared PubFun.dialog on any
 * failure if it is showing.
 */
package icoo.cc.chinagroup.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.base.NetworkInterface;
import icoo.cc.chinagroup.ui.base.ResponseBean;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {
    private Context context;
    private Resources resources;
    private MyApplication app;
    private SharedPreferencesManager manager;

    /**
     * The context supplies the telephony service and version and device data for baseParam,
     * resources gives language and screen size, and app gives user, token and coordinates; the
     * preferences manager is fetched once here.
     */
    public Network(Context context, Resources resources, MyApplication app) {
        this.context = context;
        this.resources = resources;
        this.app = app;

        manager = SharedPreferencesManager.getInstance(context);
    }

    /**
     * A new Retrofit instance is built on every call; Retrofit accepts the base URL only if it
     * ends in "/".
     */
    public NetworkInterface init() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Contants.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(NetworkInterface.class);
    }

    /**
     * Works like init() but with a caller-chosen base URL, such as one of the geocoding URLs in
     * Contants, which end in "/" as Retrofit requires.
     */
    public NetworkInterface init(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(NetworkInterface.class);
    }

    /**
     * 统一处理网络返回的数据
     * myResponseListener 抽象方法由调用方法实现，并处理onSuccess返回的data数据
     */
    public Callback<ResponseBody> dealCallback(final MyResponseListener myResponseListener) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Non-2xx statuses skip parsing and are reported through onFailure with the
                    // status in the message.
                    if (response.isSuccess()) {
                        // The body can be read only once; a read error lands in the catch and
                        // becomes an OnError.
                        String responseStr = response.body().string();
                        Log.e("服务器返回数据", responseStr);
                        ResponseBean bean = new Gson().fromJson(responseStr, ResponseBean.class);

                        // An HTTP error status, a body that parses to null or has no code, and a
                        // failed read are reported as a failed call: onFailure below, then OnError.
                        if (bean != null) {
                            String code = bean.getCode();
                            if (!TextUtils.isEmpty(code)) {
                                String errorMsg;
                                // The message is picked before the code is checked so it is ready
                                // for the failure branch; on success it goes unused.
                                if (PubFun.isChinese(resources)) {
                                    errorMsg = bean.getMessageCn();
                                }else {
                                    errorMsg = bean.getMessageEn();
                                }

                                // Example: code "0000" passes data to onSuccess, while "0001" or
                                // any other non-empty code passes the Chinese or English message
                                // to onFailure.
                                if (code.equals(Contants.CODE_SUCCESS)) {
                                    myResponseListener.onSuccess(bean.getData());
                                } else {
                                    if (PubFun.dialog!=null&&PubFun.dialog.isShowing())
                                        PubFun.dialog.dismiss();
                                    myResponseListener.onFailure(errorMsg);
                                }
                            } else {
                                // Calls the callback's own onFailure, so the dialog is closed and
                                // OnError fires just as for a transport failure.
                                onFailure(call, new IOException("no code in the response"));
                            }
                        } else {
                            onFailure(call, new IOException("empty response"));
                        }
                    } else {
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (PubFun.dialog!=null&&PubFun.dialog.isShowing())
                    PubFun.dialog.dismiss();
                myResponseListener.OnError(call, t);
            }
        };
    }

    /**
     * 网络请求BODY
     *
     * @return RequestBody
     */
    public RequestBody setRequestBody(Map<String, Object> map) {
        // Only String and JsonArray values are copied; other types and null values are dropped
        // without notice, e.g. {"page": 1} with an Integer sends no page. A null map yields a body
        // holding only baseParam.
        JsonObject json = new JsonObject();

        if (map!=null){
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object obj = map.get(key);
                if (obj instanceof String) {
                    json.addProperty(key, (String) obj);
                } else if (obj instanceof JsonArray) {
                    json.add(key, (JsonArray) obj);
                }
            }
        }

        // Added last, so it replaces any "baseParam" key that came from the map.
        json.add("baseParam",getBaseParam());

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
    }

    /**
     * 构造图片上传的请求体
     *
     * @param fileList 必须为png格式
     */
    public Map<String, RequestBody> setFileRequestBody(File[] fileList) {
        // When used as a Retrofit part map, each key carries a filename into the part header: the
        // key image"; filename="a.png yields name="image"; filename="a.png". Files with the same
        // name share a key, so the later one replaces the earlier. An empty array gives an empty
        // map.
        Map<String, RequestBody> requestMap = new LinkedHashMap<>(fileList.length);
        for (File file : fileList) {
            // The part type is always image/png, whatever the file holds.
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
            requestMap.put("image\"; filename=\"" + file.getName(), fileRequestBody);
        }

        return requestMap;
    }

    /**
     * 封装网络请求的基本参数
     */
    private JsonObject getBaseParam() {
        // getLine1Number may return null; like the user id, coordinates and token, it is passed
        // through PubFun.filterNull before being added.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String phoneNum = tm.getLine1Number();
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("userId", PubFun.filterNull(app.getUserId_2()));
        jsonObject.addProperty("appVersion", PubFun.getVersionCode(context));
        jsonObject.addProperty("deviceId", PubFun.getDeviceId(context));
        jsonObject.addProperty("deviceModel", Build.DEVICE);
        // langType is "1" for Chinese and "2" otherwise, matching the message language chosen in
        // dealCallback.
        jsonObject.addProperty("langType", PubFun.isChinese(resources)?"1":"2");
        jsonObject.addProperty("latitude", PubFun.filterNull(app.getLatitude()));
        jsonObject.addProperty("longitude", PubFun.filterNull(app.getLongitude()));
        jsonObject.addProperty("osVersion", Build.VERSION.RELEASE);
        jsonObject.addProperty("phoneNum", PubFun.filterNull(phoneNum));
        jsonObject.addProperty("platform", "android");
        // Screen size is sent in pixels, taken from the resources' display metrics.
        jsonObject.addProperty("screenH", resources.getDisplayMetrics().heightPixels);
        jsonObject.addProperty("screenW", resources.getDisplayMetrics().widthPixels);
        jsonObject.addProperty("token", PubFun.filterNull(app.getToken()));
        // Country and city come from the saved preferences, with an empty string when the key is
        // absent.
        jsonObject.addProperty("locationCountry", manager.getString(Contants.LOCATION_COUNTRY,""));
        jsonObject.addProperty("locationCity", manager.getString(Contants.LOCATION_CITY,""));

        return jsonObject;
    }

}
