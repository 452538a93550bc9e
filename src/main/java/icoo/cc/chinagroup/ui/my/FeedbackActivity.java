/*
 * Collects free-text feedback from the signed-in user and posts it to the server. onCreate builds
 * the title bar, inflates the layout and binds the views. A text watcher then caps the input at
 * maxLen characters and keeps the remaining-count label current. A submit tap checks for a
 * 15-character minimum before requestSubmitData sends the user id and text, and the screen closes
 * once the server reports success.
 */
package icoo.cc.chinagroup.ui.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.feedback_et) EditText feedbackEt;  //意见反馈输入框
    @Bind(R.id.feedback_num) TextView feedbackNum; //剩余字数提示
    @Bind(R.id.feedback_submit) Button feedbackSubmit; //提交按钮

    /**
     * Cap on feedback length, used both to truncate the input and to compute the count shown in
     * feedbackNum.
     */
    private int maxLen = 300 ; //最大长度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.feedback_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_feedback);
        ButterKnife.bind(this);

        feedbackNum.setText(String.format(resources.getString(R.string.feedback_et_num), maxLen));
        feedbackEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /** ---------- 什么都不做 ---------- */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than the callback arguments, so the check
                // behaves the same for typed keys and pasted blocks.
                Editable editable = feedbackEt.getText();
                int len = editable.length();
                // Over the cap, keep the first maxLen characters and put the cursor back where it
                // was, clamped to the new end. For example, pasting up to 310 characters with the
                // cursor at 305 leaves 300 characters and the cursor at 300.
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    // setText notifies this watcher again; that nested call sees exactly maxLen
                    // characters and takes the else branch, so the counter ends at 0.
                    feedbackEt.setText(newStr);
                    // Re-reads the text after setText so the selection is applied to the buffer
                    // now in the field.
                    editable = feedbackEt.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    if(selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //旧光标位置超过字符串长度
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                } else {
                    // Within the cap the label shows what is left; for example, 120 characters
                    // typed gives 180.
                    feedbackNum.setText(String.format(resources.getString(R.string.feedback_et_num), maxLen - len));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** ---------- 什么都不做 ---------- */
            }
        });
    }

    @OnClick(R.id.feedback_submit)
    public void onClick() {
        String content = feedbackEt.getText().toString();
        // Fewer than 15 characters, including an empty box, only shows a hint and nothing is sent.
        if (content.length() < 15) {//长度判断
            ToastUtils.show(context, getString(R.string.feedback_tip));
        } else {
            requestSubmitData(content);
        }
    }

    /**
     * 用于过滤特殊字符串
     */
    private String stringFilter(String str)throws PatternSyntaxException {
        String regEx="[/\\:*?<>|\"\n\t]";  //要过滤掉的字符
        Pattern p   =   Pattern.compile(regEx);
        Matcher m   =   p.matcher(str);
        return   m.replaceAll("");
    }

    /**
     * 意见反馈
     */
    private void requestSubmitData(String content) {
        // The request body carries the signed-in user's id from app and the feedback text as
        // typed.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", app.getUserId_2());
        params.put("content", content);
        Call<ResponseBody> call = network.init().feedback(network.setRequestBody(params));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Only success closes the screen; failures and errors leave it open with the text
                // intact.
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {}

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {}
        }));
    }
}
