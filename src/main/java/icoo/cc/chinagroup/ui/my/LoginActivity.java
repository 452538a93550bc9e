/*
 * Signs a user in either with a username and password or through third-party OAuth via UMShareAPI,
 * then loads the user's details before closing with RESULT_OK. The password path posts to
 * getLogin; the OAuth path gets a token, then the platform profile, then posts to userBind. Both
 * paths write the same session values to app and to SharedPreferencesManager and then call
 * requestGetUserInfo, whose success dismisses the shared PubFun.dialog and finishes. Registration
 * is started with request code 150, and a successful result runs the same user-detail step.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BindUserBean;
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

public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_username)
    EditText loginUsername;
    @Bind(R.id.login_pwd)
    EditText loginPwd;
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.login_forget_pwd)
    TextView loginForgetPwd;
    /**
     * Holds the same session values that are set on app, stored under string keys.
     */
    private SharedPreferencesManager manager;
    /**
     * Set in onCreate; used for the OAuth calls and must also receive onActivityResult.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left icon closes the screen; the right text opens RegisterActivity with request code
        // 150, which onActivityResult matches.
        setTitlebar(R.string.login_text, R.mipmap.arrow_left, android.R.color.transparent, R.string.register_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivityForResult(intent, 150);
            }
        });
        // The layout must be inflated before ButterKnife.bind, or findRequiredView finds no views
        // and throws.
        inflate(R.layout.activity_login);
        ButterKnife.bind(this);
        // Creates the shared PubFun.dialog that onClick and the OAuth callback show before a
        // request goes out.
        PubFun.createProgressDialog(context);
        manager = SharedPreferencesManager.getInstance(context);
        mShareAPI = UMShareAPI.get(this);
    }

    @OnClick({R.id.login_button, R.id.login_forget_pwd, R.id.login_third_weixin, R.id.login_third_qq, R.id.login_third_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                String username = loginUsername.getText().toString();
                String pwd = loginPwd.getText().toString();
                // Checks run in order and stop at the first failure: an empty username, then an
                // empty password, then PubFun.isPassword. For example, with both fields empty only
                // reg_tip_1 is shown.
                if (username.equals("")){
                    ToastUtils.show(context, R.string.reg_tip_1);
                } else if (pwd.equals("")){
                    ToastUtils.show(context, R.string.reg_tip_2);
                } else if (!PubFun.isPassword(pwd)){
                    ToastUtils.show(context, R.string.reg_tip_5);
                } else {
                    // The network check comes after validation, so input errors are reported even
                    // when offline.
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.show(context, resources.getString(R.string.network_no_connect));
                    } else {
                        // Shown only when not already visible, since the OAuth path shows the same
                        // dialog.
                        if (!PubFun.dialog.isShowing()) {
                            PubFun.dialog.show();
                        }
                        requestLogin(username, pwd);
                    }
                }
                break;
            case R.id.login_forget_pwd:
                // Forgot-password needs a non-empty username that passes PubFun.isUserName, and
                // passes it on as the "username" extra.
                String username1 = loginUsername.getText().toString();
                if (username1.equals("")){
                    ToastUtils.show(context, R.string.forget_pwd_tip);
                } else if (!PubFun.isUserName(username1)){
                    ToastUtils.show(context, R.string.reg_tip_4);
                } else {
                    Intent intent = new Intent(context, ForgetPwdActivity.class);
                    intent.putExtra("username", username1);
                    startActivity(intent);
                }
                break;
            case R.id.login_third_weixin:
                // All three platforms share umAuthListener; the SHARE_MEDIA value flows through to
                // requestUserBind, which turns it into bindType.
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_third_qq:
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.login_third_weibo:
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            default:
                break;
        }
    }

    /**
     * Works in two stages. The authorization result supplies access_token, which is kept in a
     * final local; getPlatformInfo then fetches the profile. The error and cancel callbacks do
     * nothing, so the user sees no message.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
            final String token = map.get("access_token");
            mShareAPI.getPlatformInfo(LoginActivity.this, share_media, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // An empty profile map ends the flow without showing the dialog or sending a
                    // request.
                    if (!map.isEmpty()) {
                        if (!PubFun.dialog.isShowing()) {
                            PubFun.dialog.show();
                        }
                        // Reads the openid, nickname and headimgurl keys. A missing key yields
                        // null, which is put into the request unchanged.
                        String id = map.get("openid");
                        String username = map.get("nickname");
                        String headUrl = map.get("headimgurl");
                        requestUserBind(share_media, id, token, username, headUrl);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    private void requestUserBind(SHARE_MEDIA share_media, String id, String token, String username, String userHeadUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("bindId", id);
        params.put("bindToken", token);
        // Maps the platform to bindType: QQ gives "1", WEIXIN gives "2" and SINA gives "3". Any
        // other platform sends no bindType.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            params.put("bindType", "2");
        } else if (share_media == SHARE_MEDIA.QQ) {
            params.put("bindType", "1");
        } else if (share_media == SHARE_MEDIA.SINA) {
            params.put("bindType", "3");
        }
        params.put("userName", username);
        params.put("userHeadUrl", userHeadUrl);
        network.init().userBind(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // A null bean skips every step below, so nothing is stored and no user-detail
                // request follows.
                BindUserBean bindUserBean = new Gson().fromJson(data, BindUserBean.class);
                if (bindUserBean != null) {
                    app.setUserId(bindUserBean.getUserId());
                    app.setToken(bindUserBean.getToken());
                    app.setUserType(bindUserBean.getUserType());
                    app.setUserEmail(bindUserBean.getMail());
                    app.setUserHeadUrl(bindUserBean.getUserHeadUrl());
                    app.setUserName(bindUserBean.getUserName());
                    // Uses the same keys as requestLogin, so later reads do not depend on which
                    // sign-in path ran.
                    manager.putString("userId", bindUserBean.getUserId());
                    manager.putString("token", bindUserBean.getToken());
                    manager.putString("userType", bindUserBean.getUserType());
                    manager.putString("userEmail", bindUserBean.getMail());
                    manager.putString(app.getUserId_2(), bindUserBean.getUserHeadUrl());
                    manager.putString("userName", bindUserBean.getUserName());
                    //注册环信
                    String md5 = PubFun.MD5(bindUserBean.getUserId());
                    if (!TextUtils.isEmpty(md5)) {
                        String md5_16 = md5.substring(0, 16);
                        chatHelper.registerHX(bindUserBean.getUserId(), md5_16);
                    }
                    // Continues to the user-detail step, which closes the screen.
                    requestGetUserInfo();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check so the OAuth flow receives its result whatever
        // the code.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 150 is the registration launch; a RESULT_OK there leads to the user-detail
            // step, which closes this screen.
            if (requestCode == 150){
                requestGetUserInfo();
            }
        }
    }

    private void requestLogin(String userId, String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("password", pwd);
        // Sends the typed username as userId. onSuccess stores the session the same way as
        // requestUserBind, then fetches the details.
        network.init().getLogin(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                LoginBean loginBean = new Gson().fromJson(data, LoginBean.class);
                if (loginBean != null){
                    app.setUserId(loginBean.getUserId());
                    app.setToken(loginBean.getToken());
                    app.setUserType(loginBean.getUserType());
                    app.setUserEmail(loginBean.getMail());
                    app.setUserHeadUrl(loginBean.getUserHeadUrl());
                    app.setUserName(loginBean.getUserName());
                    manager.putString("userId", loginBean.getUserId());
                    manager.putString("token", loginBean.getToken());
                    manager.putString("userType", loginBean.getUserType());
                    manager.putString("userEmail", loginBean.getMail());
                    manager.putString(app.getUserId_2(), loginBean.getUserHeadUrl());
                    manager.putString("userName", loginBean.getUserName());
                    //获取用户信息
                    requestGetUserInfo();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }

    private void requestGetUserInfo(){
        // Sends an empty parameter map. On success it stores the auth state and org id, starts the
        // chat login, dismisses the dialog, reports success and closes.
        network.init().getUserDetail(network.setRequestBody(null)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                UserDetailBean bean = new Gson().fromJson(data, UserDetailBean.class);
                if (bean != null){
                    app.setAuthState(bean.getAuthState());
                    app.setOrgId(bean.getOrgId());
                    manager.putString("userAuthState", bean.getAuthState());
                    manager.putString("userOrgId", bean.getOrgId());
                    //登录环信
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String md5 = PubFun.MD5(app.getUserId_2());
                            if (!TextUtils.isEmpty(md5)) {
                                String md5_16 = md5.substring(0, 16);
                                chatHelper.loginHX(app.getUserId_2(), md5_16);
                            }
                        }
                    }).start();
                    if (PubFun.dialog.isShowing()) {PubFun.dialog.dismiss();}
                    ToastUtils.show(context, R.string.login_success);
                    // The result is set before finish so the caller receives RESULT_OK.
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

            }
        }));
    }
}
