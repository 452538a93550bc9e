/*
 * Connects the forgot-password screen's email field and send button to ForgetPwdActivity and
 * forwards send taps to its onClick; unbind nulls both fields.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_pwd_et, "field 'forgetPwdEt'");
    target.forgetPwdEt = finder.castView(view, R.id.forget_pwd_et, "field 'forgetPwdEt'");
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the wanted field in that error; the listener drops quick repeat taps.
    view = finder.findRequiredView(source, R.id.forget_pwd_send_button, "field 'forgetPwdSendButton' and method 'onClick'");
    target.forgetPwdSendButton = finder.castView(view, R.id.forget_pwd_send_button, "field 'forgetPwdSendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.forgetPwdEt = null;
    target.forgetPwdSendButton = null;
  }
}
