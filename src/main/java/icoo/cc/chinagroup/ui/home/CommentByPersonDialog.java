/*
 * Shows an input dialog for leaving a comment on one item. The fragment reads the item id from its
 * arguments and builds a themed inner dialog that opens with the keyboard up. The inner dialog
 * inflates and binds its views, and creates the Network helper in onCreate. Pressing send checks
 * the text and posts it with the id; on success it tells the optional listener and closes. The id
 * and Network live on the fragment, so onCreateDialog runs before onCreate, and onCreate before
 * any click.
 */
package icoo.cc.chinagroup.ui.home;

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
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CommentByPersonDialog extends DialogFragment {


    /**
     * Item id read from the "leaveId" argument in onCreateDialog and sent with each comment.
     */
    private String leaveId;
    /**
     * Assigned in the inner dialog's onCreate, which runs before its buttons can be clicked, so
     * requestLeaveWords finds it set.
     */
    private Network network;
    private LeaveWordsListener leaveWordsListener;


    public void setLeaveWordsListener(LeaveWordsListener leaveWordsListener) {
        this.leaveWordsListener = leaveWordsListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment must be given an arguments Bundle before it is shown; without one,
        // getArguments returns null and this line throws.
        leaveId = getArguments().getString("leaveId");


        MyAlertDialog dialog = new MyAlertDialog(getContext(), R.style.MyDialog);
        Window window = dialog.getWindow();
        // Clearing these flags lets the window take focus and talk to the input method, so the
        // EditText can receive typing; the soft input mode then asks for the keyboard when the
        // dialog opens.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * Non-static so it can read leaveId, network and leaveWordsListener from the enclosing
     * fragment.
     */
    public class MyAlertDialog extends Dialog {
        private Context context;
        private Resources resources;
        private MyApplication app;
        @Bind(R.id.dialog_comment_et)
        EditText dialogCommentEt;
        @Bind(R.id.dialog_comment_cancel)
        Button dialogCommentCancel;
        @Bind(R.id.dialog_comment_enter)
        Button dialogCommentEnter;

        protected MyAlertDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            resources = getResources();
            app = MyApplication.getInstance();

            setContentView(R.layout.dialog_comment_person);
            ButterKnife.bind(this);
            network = new Network(context, resources, app);
        }

        @OnClick({R.id.dialog_comment_cancel, R.id.dialog_comment_enter})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_comment_cancel:
                    dismiss();
                    break;
                case R.id.dialog_comment_enter:
                    String leaveWords = dialogCommentEt.getText().toString();
                    // Text is checked as typed, without trimming. Empty text shows one tip and
                    // more than 150 characters shows another: 150 characters is sent, 151 is
                    // refused, and a lone space passes with length 1.
                    if (leaveWords.equals("")) {
                        ToastUtils.show(context, R.string.comment_tip);
                    } else if (leaveWords.length() > 150) {
                        ToastUtils.show(context, R.string.comment_tip_1);
                    } else {
                        requestLeaveWords(leaveWords);
                    }
                    break;
            }
        }

        private void requestLeaveWords(String leaveWords) {
            Map<String, Object> params = new HashMap<>();
            params.put("leaveId", leaveId);
            params.put("leaveType", "1");
            params.put("leaveWords", leaveWords);
            // The request runs asynchronously. The dialog stays open until the success callback
            // dismisses it; the failure and error callbacks leave it open with the text still in
            // place.
            network.init().leaveWords(network.setRequestBody(params))
                    .enqueue(network.dealCallback(new MyResponseListener() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            if (leaveWordsListener != null) {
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
