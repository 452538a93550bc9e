/*
 * Implements ButterKnife's ViewBinder for RegisterActivity: bind fills eight view fields from the
 * source by resource id through the Finder and routes the register button's clicks to the target's
 * onClick, and unbind nulls the same eight fields. Every lookup is required, so a view that is
 * missing or of the wrong type makes the Finder fail, naming the field from the text passed with
 * the id.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_username, "field 'regUsername'");
    target.regUsername = finder.castView(view, R.id.reg_username, "field 'regUsername'");
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'regPwd'");
    target.regPwd = finder.castView(view, R.id.reg_pwd, "field 'regPwd'");
    view = finder.findRequiredView(source, R.id.reg_pwd_again, "field 'regPwdAgain'");
    target.regPwdAgain = finder.castView(view, R.id.reg_pwd_again, "field 'regPwdAgain'");
    view = finder.findRequiredView(source, R.id.reg_email, "field 'regEmail'");
    target.regEmail = finder.castView(view, R.id.reg_email, "field 'regEmail'");
    view = finder.findRequiredView(source, R.id.reg_RadioButton_1, "field 'regRadioButton1'");
    target.regRadioButton1 = finder.castView(view, R.id.reg_RadioButton_1, "field 'regRadioButton1'");
    view = finder.findRequiredView(source, R.id.reg_RadioButton_2, "field 'regRadioButton2'");
    target.regRadioButton2 = finder.castView(view, R.id.reg_RadioButton_2, "field 'regRadioButton2'");
    view = finder.findRequiredView(source, R.id.reg_RadioGroup, "field 'regRadioGroup'");
    target.regRadioGroup = finder.castView(view, R.id.reg_RadioGroup, "field 'regRadioGroup'");
    // The text names both the field and the method because this one view feeds the regButton field
    // and the click handler set below.
    view = finder.findRequiredView(source, R.id.reg_button, "field 'regButton' and method 'onClick'");
    target.regButton = finder.castView(view, R.id.reg_button, "field 'regButton'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, then calls the activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.regUsername = null;
    target.regPwd = null;
    target.regPwdAgain = null;
    target.regEmail = null;
    target.regRadioButton1 = null;
    target.regRadioButton2 = null;
    target.regRadioGroup = null;
    target.regButton = null;
  }
}
