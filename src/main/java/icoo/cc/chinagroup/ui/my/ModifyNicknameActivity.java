/*
 * Edits a nickname and returns it to the caller instead of saving it here. The Save action in the
 * title bar rejects empty or invalid input with a toast. Otherwise it returns the text as the
 * "nickName" extra with RESULT_OK. The back action finishes without setting a result.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ModifyNicknameActivity extends BaseActivity {

    @Bind(R.id.modify_nickname_et)
    EditText modifyNicknameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets context and resources before the title-bar listeners that show toasts with them.
        context = this;
        resources = getResources();
        setTitlebar(R.string.modify_nickname_title, R.mipmap.arrow_left, android.R.color.transparent, R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = modifyNicknameEt.getText().toString();
                // The empty case is tested first so it gets its own message; stringFilter would
                // also reject it.
                if (nickName.equals("")){
                    ToastUtils.show(context, R.string.comment_tip);
                } else {
                    if (!stringFilter(nickName)) {
                        ToastUtils.show(context, R.string.network_tip_nocontent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("nickName", nickName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        inflate(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
    }

    /**
     * Accepts 1 to 15 characters, each a CJK ideograph in U+4E00 to U+9FA5, an ASCII letter, a
     * digit or an underscore. matches() tests the whole string, so "Tom_1" passes, while "Tom 1"
     * (space) or a 16-character name fails.
     */
    private boolean stringFilter(String str) throws PatternSyntaxException {
        String  regEx  =  "[\\u4e00-\\u9fa5_a-zA-Z0-9]{1,15}";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
