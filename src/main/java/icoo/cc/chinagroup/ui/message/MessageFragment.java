/*
 * Shows two entries, system messages and leave words, each with an unread count fetched from the
 * server. Each entry goes to LoginActivity when no user id is set, and otherwise opens its list
 * for a result. The counts are refetched on resume, when the fragment is shown again after being
 * hidden, and when a list returns RESULT_OK. The public static queryTime is sent with each
 * request.
 */
package icoo.cc.chinagroup.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseFragment;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.utils.PubFun;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 消息: system messages and the leave words on the user's posts, each with its unread count since
 * queryTime, the time either list was last opened.
 */
public class MessageFragment extends BaseFragment {
    public static String queryTime;
    /**
     * Both list screens share this code, so onActivityResult cannot tell which one returned and
     * refreshes both counts.
     */
    private static final int REQUEST_LIST = 1;
    private TextView sysCount;
    private TextView leaveCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        sysCount = (TextView) view.findViewById(R.id.message_sys_count);
        leaveCount = (TextView) view.findViewById(R.id.message_leave_count);
        view.findViewById(R.id.message_sys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(SysMessListActivity.class);
            }
        });
        view.findViewById(R.id.message_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(MyLeaveListActivity.class);
            }
        });
        return view;
    }

    private void open(Class<?> list) {
        // The login screen is started without a result, so its return triggers no refresh from
        // onActivityResult, only from the later onResume.
        if (TextUtils.isEmpty(app.getUserId_2())) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivityForResult(new Intent(context, list), REQUEST_LIST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST && resultCode == Activity.RESULT_OK) {
            requestUnreadNum();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUnreadNum();
    }

    /**
     * Fragments switched with hide and show do not get onResume, so this covers a tab becoming
     * visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestUnreadNum();
        }
    }

    private void requestUnreadNum() {
        // Blanked first so that a failed request or a signed-out user leaves empty counts instead
        // of stale numbers.
        sysCount.setText("");
        leaveCount.setText("");
        if (TextUtils.isEmpty(app.getUserId_2())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // A null queryTime is sent as an empty string.
        map.put("queryTime", PubFun.filterNull(queryTime));
        Call<ResponseBody> call = network.init().getUnreadNum(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Expects an object with sysNum and leaveNum, and each is shown as text exactly as
                // received.
                JsonObject num = data.getAsJsonObject();
                sysCount.setText(num.get("sysNum").getAsString());
                leaveCount.setText(num.get("leaveNum").getAsString());
            }

            // Failures and errors are ignored, which leaves both counts blank.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
            }
        }));
    }
}
