/*
 * Lets a user report a lost password by submitting an email address to the server. The username
 * arrives as an intent extra in onCreate. It is later sent as the userId, together with the email
 * that the tap handler has checked. A success response shows a confirmation toast and closes the
 * screen.
 */
package icoo.cc.chinagroup.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ForgetPwdActivity extends BaseActivity {

    @Bind(R.id.forget_pwd_et) EditText forgetPwdEt; //邮件地址
    @Bind(R.id.forget_pwd_send_button) Button forgetPwdSendButton; //发送按钮
    /**
     * Taken from the launching intent's "username" extra; it stays null if the extra was not
     * supplied and is sent as-is.
     */
    private String username ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.forget_pwd_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        username = getIntent().getStringExtra("username");
    }

    @OnClick(R.id.forget_pwd_send_button)
    public void onClick() {
        String email = forgetPwdEt.getText().toString();
        // The checks run in order: an empty box gets one hint, text failing PubFun.isEmail gets
        // another, and only input passing both is sent.
        if(email.equals("")){
            ToastUtils.show(context , R.string.reg_tip_3);
        }else if(!PubFun.isEmail(email)) {//邮箱格式判断
            ToastUtils.show(context , R.string.reg_tip_7);
        }else {
            requestSubmitEmail(email);
        }
    }

    /**
     * 忘记密码，提交邮箱
     */
    private void requestSubmitEmail(String email) {
        Map<String, Object> params = new HashMap<>();
        // The server field is userId, but the value is the username handed in by the caller.
        params.put("userId", username);
        params.put("email", email);
        Call call = network.init().getlostPassword(network.setRequestBody(params));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                ToastUtils.show(context, R.string.forget_pwd_tip_1);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {}

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {}
        }));
    }
}
