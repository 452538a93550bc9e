/*
 * Wires the account screen's views into the activity. It fills the six view fields and sends
 * clicks from the head row, nickname row, save button and change-password button to the one
 * onClick(View) method. That method branches on view id. unbind clears the fields afterwards.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_info_email, "field 'accountInfoEmail'");
    target.accountInfoEmail = finder.castView(view, R.id.account_info_email, "field 'accountInfoEmail'");
    view = finder.findRequiredView(source, R.id.account_info_userId, "field 'accountInfoUserId'");
    target.accountInfoUserId = finder.castView(view, R.id.account_info_userId, "field 'accountInfoUserId'");
    view = finder.findRequiredView(source, R.id.account_info_head, "field 'accountInfoHead'");
    target.accountInfoHead = finder.castView(view, R.id.account_info_head, "field 'accountInfoHead'");
    // The head row is both stored in a field and given a click listener, so its lookup message
    // names both.
    view = finder.findRequiredView(source, R.id.account_info_head_ll, "field 'accountInfoHeadLl' and method 'onClick'");
    target.accountInfoHeadLl = finder.castView(view, R.id.account_info_head_ll, "field 'accountInfoHeadLl'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_info_nickname, "field 'accountInfoNickname'");
    target.accountInfoNickname = finder.castView(view, R.id.account_info_nickname, "field 'accountInfoNickname'");
    view = finder.findRequiredView(source, R.id.account_info_nickname_ll, "field 'accountInfoNicknameLl' and method 'onClick'");
    target.accountInfoNicknameLl = finder.castView(view, R.id.account_info_nickname_ll, "field 'accountInfoNicknameLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save and change-password buttons get only a listener and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.account_info_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_info_modifyPwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.accountInfoEmail = null;
    target.accountInfoUserId = null;
    target.accountInfoHead = null;
    target.accountInfoHeadLl = null;
    target.accountInfoNickname = null;
    target.accountInfoNicknameLl = null;
  }
}
