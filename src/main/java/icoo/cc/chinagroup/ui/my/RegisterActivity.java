/*
 * Registers a new account. The form's username, password, repeated password and email are checked
 * in a fixed order and the first failing check shows its tip. Only when all pass and the network
 * is up is the request sent, with the account type picked in the radio group. On success the
 * returned user id, token, type, email and name are kept on the app object and in
 * SharedPreferences, a chat account is registered on a background thread, and the screen finishes
 * with RESULT_OK. The shared PubFun progress dialog is created in onCreate, shown before the
 * request and dismissed on success.
 */
package icoo.cc.chinagroup.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.RegisterBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.NetworkUtils;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.reg_username)
    EditText regUsername;
    @Bind(R.id.reg_pwd)
    EditText regPwd;
    @Bind(R.id.reg_pwd_again)
    EditText regPwdAgain;
    @Bind(R.id.reg_email)
    EditText regEmail;
    @Bind(R.id.reg_RadioButton_1)
    RadioButton regRadioButton1;
    @Bind(R.id.reg_RadioButton_2)
    RadioButton regRadioButton2;
    @Bind(R.id.reg_RadioGroup)
    RadioGroup regRadioGroup;
    @Bind(R.id.reg_button)
    Button regButton;

    /**
     * Holds "1" until the radio group reports a change, so a form sent without touching the group
     * registers with "1"; it is sent as userType.
     */
    private String type = "1"; // 1-个人  2-商家
    /**
     * Set in onCreate; onSuccess writes the returned account fields into it under fixed keys.
     */
    private SharedPreferencesManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.register_text, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_register);
        ButterKnife.bind(this);
        manager = SharedPreferencesManager.getInstance(context);

        // Must run before onClick, which reads PubFun.dialog and calls isShowing on it.
        PubFun.createProgressDialog(context);

        regRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave type unchanged.
                if (checkedId == R.id.reg_RadioButton_1) {
                    type = "1";
                } else if (checkedId == R.id.reg_RadioButton_2) {
                    type = "2";
                }
            }
        });
    }

    @OnClick(R.id.reg_button)
    public void onClick() {
        final String username = regUsername.getText().toString();
        String pwd = regPwd.getText().toString();
        String pwdA = regPwdAgain.getText().toString();
        String email = regEmail.getText().toString();

        // Empty checks come before format checks so an empty field gets its own tip; the repeated
        // password is compared only after pwd passes isPassword, and an empty pwdA is caught by
        // that comparison.
        if (username.equals("")) {
            ToastUtils.show(context, R.string.reg_tip_1);
        } else if (pwd.equals("")) {
            ToastUtils.show(context, R.string.reg_tip_2);
        } else if (email.equals("")) {
            ToastUtils.show(context, R.string.reg_tip_3);
        } else if (!PubFun.isUserName(username)) {
            ToastUtils.show(context, R.string.reg_tip_4);
        } else if (!PubFun.isPassword(pwd)) {
            ToastUtils.show(context, R.string.reg_tip_5);
        } else if (!pwd.equals(pwdA)) {
            ToastUtils.show(context, R.string.reg_tip_6);
        } else if (!PubFun.isEmail(email)) {
            ToastUtils.show(context, R.string.reg_tip_7);
        } else {
            // 判断网络是否可用
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtils.show(context, resources.getString(R.string.network_no_connect));
            } else {
                // The isShowing check keeps show from being called on a dialog that is already up.
                if (!PubFun.dialog.isShowing()) {
                    PubFun.dialog.show();
                }
                // 请求网络
                requestRegister(username, pwd, email);
            }
        }
    }

    /**
     * 请求注册接口
     *
     * @param username
     * @param pwd
     * @param email
     */
    private void requestRegister(final String username, String pwd, String email) {
        // Four keys are sent: userId carries the typed username, along with password, mail and
        // userType.
        Map<String, Object> params = new HashMap<>(4);
        params.put("userId", username);
        params.put("password", pwd);
        params.put("mail", email);
        params.put("userType", type);
        network.init().getRegister(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                RegisterBean registerBean = new Gson().fromJson(data, RegisterBean.class);
                if (registerBean != null) {
                    // The same five values are kept in memory on app and persisted through manager
                    // under the keys userId, token, userType, userEmail and userName.
                    app.setUserId(PubFun.filterNull(registerBean.getUserId()));
                    app.setToken(PubFun.filterNull(registerBean.getToken()));
                    app.setUserType(PubFun.filterNull(registerBean.getUserType()));
                    app.setUserEmail(PubFun.filterNull(registerBean.getMail()));
                    app.setUserName(PubFun.filterNull(registerBean.getUserName()));
                    manager.putString("userId", registerBean.getUserId());
                    manager.putString("token", registerBean.getToken());
                    manager.putString("userType", registerBean.getUserType());
                    manager.putString("userEmail", registerBean.getMail());
                    manager.putString("userName", registerBean.getUserName());

                    // 同时调用环信注册方法
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String md5 = PubFun.MD5(username);
                            if (!TextUtils.isEmpty(md5)) {
                                String md5_16 = md5.substring(0, 16);
                                chatHelper.registerHX(username, md5_16);
                            }
                        }
                    }).start();

                    if (PubFun.dialog.isShowing()) {
                        PubFun.dialog.dismiss();
                    }
                    ToastUtils.show(context, R.string.reg_success);
                    // 设置成功
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Network.dealCallback has closed the progress dialog.
                onFailure(getString(R.string.network_error));
            }
        }));
    }
}
