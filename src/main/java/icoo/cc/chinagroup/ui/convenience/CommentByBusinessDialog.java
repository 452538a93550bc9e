/*
 * Shows a dialog in which the user picks a rating and writes a comment on a business message, then
 * posts both to the server. The fragment reads the message id from its arguments in onCreateDialog
 * and builds the inner dialog, whose views ButterKnife wires up. The inner dialog uses that id and
 * the fragment's listener when it submits. Picking a rating stores the grade, the enter button
 * checks the text and the grade, and a successful request notifies the listener and closes the
 * dialog.
 */
package icoo.cc.chinagroup.ui.convenience;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.home.LeaveWordsListener;
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.utils.ToastUtils;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CommentByBusinessDialog extends DialogFragment {

    private String leaveId; //留言Id
    /**
     * Optional; it is called only after the server accepts the comment, so it must be set before
     * the user submits for the caller to hear of it.
     */
    private LeaveWordsListener leaveWordsListener;

    public void setLeaveWordsListener(LeaveWordsListener leaveWordsListener) {
        this.leaveWordsListener = leaveWordsListener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Callers must supply arguments with a "leaveId" string before the dialog is shown; the
        // value is later sent with the comment.
        leaveId = getArguments().getString("leaveId");
        MyAlertDialog dialog = new MyAlertDialog(getContext(), R.style.MyDialog);
        Window window = dialog.getWindow();
        // Clearing these flags lets the EditText take focus and bring up the keyboard, and
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open with the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * A non-static inner class, so it can read leaveId and leaveWordsListener from the enclosing
     * fragment.
     */
    public class MyAlertDialog extends Dialog {

        private Context context;
        private Resources resources;
        private MyApplication app;
        @Bind(R.id.dialog_comment_rating)
        ProperRatingBar dialogCommentRating;
        @Bind(R.id.dialog_comment_business_et)
        EditText dialogCommentBusinessEt;
        @Bind(R.id.dialog_comment_business_cancel)
        Button dialogCommentBusinessCancel;
        @Bind(R.id.dialog_comment_business_enter)
        Button dialogCommentBusinessEnter;
        private Network network;
        /**
         * Stays empty until the user picks a rating; the enter button treats empty as no rating.
         */
        private String grade = "";

        protected MyAlertDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            resources = getResources();
            app = MyApplication.getInstance();
            network = new Network(context, resources, app);
            setContentView(R.layout.dialog_comment_business);
            // Binding must follow setContentView, because the binder looks the views up in the
            // dialog's content.
            ButterKnife.bind(this);

            dialogCommentRating.setListener(new RatingListener() {
                @Override
                public void onRatePicked(ProperRatingBar ratingBar) {
                    // The picked rating is kept as a string and later sent as the "grade"
                    // parameter.
                    grade = String.valueOf(ratingBar.getRating());
                }
            });
        }

        @OnClick({R.id.dialog_comment_business_cancel, R.id.dialog_comment_business_enter})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_comment_business_cancel:
                    dismiss();
                    break;
                case R.id.dialog_comment_business_enter:
                    // The checks run in order (empty text, more than 150 characters, no rating)
                    // and only the first failing one shows a tip. For example, 151 characters with
                    // a rating gives comment_tip_1 and sends nothing.
                    String leaveWords = dialogCommentBusinessEt.getText().toString();
                    if(leaveWords.equals("")){
                        ToastUtils.show(context, R.string.comment_tip);
                    }else if(leaveWords.length() > 150){
                        ToastUtils.show(context, R.string.comment_tip_1);
                    }else if(grade.equals("")){
                        ToastUtils.show(context, R.string.comment_tip_2);
                    }else{
                        requestLeaveWords(leaveWords);
                    }
                    break;
            }
        }


        //提交商家留言
        private void requestLeaveWords(String leaveWords) {
            // leaveType is always sent as "2" from this dialog, next to the message id, the text
            // and the grade.
            Map<String, Object> params = new HashMap<>();
            params.put("leaveId", leaveId);
            params.put("leaveType", "2");
            params.put("leaveWords", leaveWords);
            params.put("grade", grade);
            Call<ResponseBody> call = network.init().leaveWords(network.setRequestBody(params));
            // Only success is handled: the listener is told and the dialog closes. Both failure
            // callbacks do nothing, so the dialog stays open with the entered text.
            call.enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    if (leaveWordsListener != null){
                        leaveWordsListener.onSuccess();
                    }
                    dismiss();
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
}
