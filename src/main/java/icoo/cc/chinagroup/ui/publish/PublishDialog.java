/*
 * Shows a bottom-anchored dialog with three entries (person publish, business publish and drafts)
 * and routes each tap by the signed-in user's state. The fragment builds the window and positions
 * it. The inner dialog inflates the layout, reads user id, user type and auth state from the
 * application singleton once, and wires up the three items. Each tap first closes the dialog, then
 * either starts a screen through the enclosing fragment or shows a toast; a user with no id is
 * sent to login from every item.
 */
package icoo.cc.chinagroup.ui.publish;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.ui.my.MyDraftActivity;
import icoo.cc.chinagroup.utils.ToastUtils;

/**
 * 发布入口弹窗，显示在底部
 */
public class PublishDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects an arguments bundle. Its "height" int lifts the dialog above the bottom edge
        // with 30 px added, e.g. height 120 gives lp.y 150; a missing key gives 0, so the dialog
        // sits 30 px up.
        int height = getArguments().getInt("height", 0);

        AlertDialog dialog = new MyDialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // With BOTTOM gravity, lp.y is measured upward from the bottom edge in pixels, so the
        // offset set below pushes the dialog up rather than down.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = height + 30;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Holds the user-state snapshot and the item click logic. Its dismiss() closes this dialog,
     * while startActivity resolves to the enclosing fragment's method, since Dialog has none.
     */
    private class MyDialog extends AlertDialog {

        private String userId, authState, userType;
        private Context context;
        private MyApplication app;

        public MyDialog(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_publish);

            // Items 1 and 2 use these values as read here, so they do not see a login or auth
            // change made while the dialog is open; item 3 rereads the user id at tap time.
            app = MyApplication.getInstance();
            userId = app.getUserId_2();
            authState = app.getAuthState();
            userType = app.getUserType();

            LinearLayout ll = (LinearLayout) findViewById(R.id.publish_item_ll);
            initItemView(ll);
        }

        private void initItemView(LinearLayout ll) {
            LinearLayout item1 = (LinearLayout) ll.findViewById(R.id.publish_item_1);
            ImageView image1 = (ImageView) item1.findViewById(R.id.item_publish_iv);
            TextView title1 = (TextView) item1.findViewById(R.id.item_publish_tv);
            image1.setImageResource(R.mipmap.publish_item_1_normal);
            title1.setText(R.string.person_publish_title);
            // A user who is not logged in goes to login. userType "1" opens PersonPublishActivity.
            // For userType "2" the result depends on authState: "9" opens PersonPublishActivity,
            // "1" and "2" show their toasts, empty shows authState_0, and any other value does
            // nothing. An empty or other userType also does nothing beyond closing the dialog.
            item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before branching, so it goes away even on the branches
                    // that neither toast nor navigate.
                    dismiss();
                    if (!TextUtils.isEmpty(userId)) {
                        if (!TextUtils.isEmpty(userType)) {
                            if (userType.equals("2")) {//企业用户
                                if (!TextUtils.isEmpty(authState)) {
                                    if (authState.equals("1")) {
                                        ToastUtils.show(context, R.string.authState_1);
                                    } else if (authState.equals("9")) {
                                        startActivity(new Intent(context, PersonPublishActivity.class));
                                    } else if (authState.equals("2")) {
                                        ToastUtils.show(context, R.string.authState_2);
                                    }
                                } else {
                                    ToastUtils.show(context, R.string.authState_0);
                                }
                            } else if (userType.equals("1")) {//个人用户
                                startActivity(new Intent(context, PersonPublishActivity.class));
                            }
                        }
                    } else {//未登录
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            LinearLayout item2 = (LinearLayout) ll.findViewById(R.id.publish_item_2);
            ImageView image2 = (ImageView) item2.findViewById(R.id.item_publish_iv);
            TextView title2 = (TextView) item2.findViewById(R.id.item_publish_tv);
            image2.setImageResource(R.mipmap.publish_item_2_normal);
            title2.setText(R.string.business_publish_title);
            // Uses the same login check as item 1, but the rules differ. For userType "2", only an
            // empty authState opens BusinessPublishActivity, while "1", "2" and "9" each show
            // their own toast and other values do nothing. userType "1" only gets the
            // authState_tip_1 toast.
            item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (!TextUtils.isEmpty(userId)) {
                        if (!TextUtils.isEmpty(userType)) {
                            if (userType.equals("2")) {//企业用户
                                if (TextUtils.isEmpty(authState)) {
                                    startActivity(new Intent(context, BusinessPublishActivity.class));
                                } else {
                                    if (authState.equals("1")) {
                                        ToastUtils.show(context, R.string.authState_1);
                                    } else if (authState.equals("2")) {
                                        ToastUtils.show(context, R.string.authState_2);
                                    } else if (authState.equals("9")) {
                                        ToastUtils.show(context, R.string.authState_9);
                                    }
                                }
                            } else if (userType.equals("1")) {//个人用户
                                ToastUtils.show(context, R.string.authState_tip_1);
                            }
                        }
                    } else {//未登录
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            LinearLayout item3 = (LinearLayout) ll.findViewById(R.id.publish_item_3);
            ImageView image3 = (ImageView) item3.findViewById(R.id.item_publish_iv);
            TextView title3 = (TextView) item3.findViewById(R.id.item_publish_tv);
            image3.setImageResource(R.mipmap.publish_item_3_normal);
            title3.setText(R.string.my_draft_title);
            // Drafts need only a user id, with no type or auth checks.
            item3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Shadows the cached field with a fresh read, so a login done after the dialog
                    // opened counts here.
                    String userId = app.getUserId_2();
                    if (!TextUtils.isEmpty(userId)) {
                        startActivity(new Intent(context, MyDraftActivity.class));
                    } else {//未登录
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
        }

    }

}
