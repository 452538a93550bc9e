/*
 * Binds the three password EditTexts and attaches a debounced listener to the submit view, which
 * calls the activity's no-argument onClick. unbind clears the fields but leaves the listener on
 * the view.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_pwd_old, "field 'modifyPwdOld'");
    target.modifyPwdOld = finder.castView(view, R.id.modify_pwd_old, "field 'modifyPwdOld'");
    view = finder.findRequiredView(source, R.id.modify_pwd_new, "field 'modifyPwdNew'");
    target.modifyPwdNew = finder.castView(view, R.id.modify_pwd_new, "field 'modifyPwdNew'");
    view = finder.findRequiredView(source, R.id.modify_pwd_new_again, "field 'modifyPwdNewAgain'");
    target.modifyPwdNewAgain = finder.castView(view, R.id.modify_pwd_new_again, "field 'modifyPwdNewAgain'");
    // The submit view gets no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.modify_pwd_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.modifyPwdOld = null;
    target.modifyPwdNew = null;
    target.modifyPwdNewAgain = null;
  }
}
