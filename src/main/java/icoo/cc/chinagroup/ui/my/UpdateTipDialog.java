/*
 * Dialog fragment asking whether to update, with confirm and cancel buttons whose actions the
 * caller supplies. The fragment keeps the two listeners in fields, and onCreateDialog builds the
 * inner dialog, which inflates its layout and forwards each button click to the matching field.
 * Each field is read at click time, so the listeners may be set at any point before the tap.
 */
package icoo.cc.chinagroup.ui.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

import icoo.cc.chinagroup.R;

public class UpdateTipDialog extends DialogFragment {
    private View.OnClickListener onClickListenerCancel;
    private View.OnClickListener onClickListenerEnter;

    public View.OnClickListener getOnClickListenerCancel() {
        return onClickListenerCancel;
    }

    public void setOnClickListenerCancel(View.OnClickListener onClickListenerCancel) {
        this.onClickListenerCancel = onClickListenerCancel;
    }

    public View.OnClickListener getOnClickListenerEnter() {
        return onClickListenerEnter;
    }

    public void setOnClickListenerEnter(View.OnClickListener onClickListenerEnter) {
        this.onClickListenerEnter = onClickListenerEnter;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning the custom Dialog subclass lets it inflate its own layout in onCreate instead
        // of the fragment supplying a view.
        return new MyAlertDialog(getContext(), R.style.MyDialog);
    }

    private class MyAlertDialog extends Dialog {

        private Button cancel;
        private Button enter;

        protected MyAlertDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_update_tip);
            cancel = (Button) findViewById(R.id.update_cancel);
            enter = (Button) findViewById(R.id.update_enter);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, the tap has no effect, and the dialog never dismisses
                    // itself, so the caller's listener must dismiss it.
                    if (onClickListenerEnter != null) {
                        onClickListenerEnter.onClick(view);
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListenerCancel != null) {
                        onClickListenerCancel.onClick(view);
                    }
                }
            });
        }
    }
}
