/*
 * Three outcomes of a request wrapped by Network.dealCallback: parsed JSON data, a failure
 * message, or the call and its throwable.
 */
package icoo.cc.chinagroup.ui.base;

import com.google.gson.JsonElement;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 网络请求回调接口
 */
public interface MyResponseListener {
    void onSuccess(JsonElement dataJson);

    void onFailure(String msg);

    void OnError(Call<ResponseBody> call, Throwable t);
}
