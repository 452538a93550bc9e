/*
 * Changes the user's password. The submit handler validates the three fields and, only if every
 * check passes, posts the old and new password to getChgPassword. A successful response shows a
 * toast and closes the screen; a failed or erroring response leaves the screen open with no
 * message.
 */
package icoo.cc.chinagroup.ui.my;

import android.os.Bundle;
import android.view.View;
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

public class ModifyPwdActivity extends BaseActivity {

    @Bind(R.id.modify_pwd_old)
    EditText modifyPwdOld;
    @Bind(R.id.modify_pwd_new)
    EditText modifyPwdNew;
    @Bind(R.id.modify_pwd_new_again)
    EditText modifyPwdNewAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.modify_pwd_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.modify_pwd_submit)
    public void onClick() {
        String pwdOld = modifyPwdOld.getText().toString();
        String pwdNew = modifyPwdNew.getText().toString();
        String pwdNewAgain = modifyPwdNewAgain.getText().toString();
        // Stops at the first failing check: an empty old password, an empty new one,
        // PubFun.isPassword on the old, the new and the repeat, and last whether new and repeat
        // are equal. For example, a valid new password with an empty repeat fails the isPassword
        // check and shows reg_tip_5, not the mismatch message.
        if (pwdOld.equals("")){
            ToastUtils.show(context, R.string.modify_input_old_tip);
        } else if (pwdNew.equals("")) {
            ToastUtils.show(context, R.string.modify_input_new_tip);
        } else if (!PubFun.isPassword(pwdOld)) {
            ToastUtils.show(context, R.string.reg_tip_5);
        } else if (!PubFun.isPassword(pwdNew)){
            ToastUtils.show(context, R.string.reg_tip_5);
        } else if (!PubFun.isPassword(pwdNewAgain)) {
            ToastUtils.show(context, R.string.reg_tip_5);
        } else if (!pwdNew.equals(pwdNewAgain)) {
            ToastUtils.show(context, R.string.modify_input_new_again_tip);
        } else {
            requestModifyPwd(pwdOld, pwdNew);
        }
    }

    /**
     * Sends only the old and new values; the repeat was checked locally and is not sent.
     */
    private void requestModifyPwd(String pwdOld, String pwdNew) {
        Map<String, Object> params = new HashMap<>();
        params.put("pwdOld", pwdOld);
        params.put("pwdNew", pwdNew);
        network.init().getChgPassword(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Closing the screen is the only sign of success besides the toast; no result is
                // set for the caller.
                ToastUtils.show(context, R.string.modify_pwd_success);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }
}
