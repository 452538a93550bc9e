/*
 * Wires the system-message screen's list and its pull-to-refresh container into the activity's
 * fields: bind looks up each required view by id and casts it to the field's type, and unbind
 * later clears both fields.
 */
package icoo.cc.chinagroup.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class SysMessListActivity$$ViewBinder<T extends SysMessListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sys_mess_rv, "field 'sysMessRv'");
    target.sysMessRv = finder.castView(view, R.id.sys_mess_rv, "field 'sysMessRv'");
    view = finder.findRequiredView(source, R.id.sys_mess_PtrFrameLayout, "field 'sysMessPtrFrameLayout'");
    target.sysMessPtrFrameLayout = finder.castView(view, R.id.sys_mess_PtrFrameLayout, "field 'sysMessPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.sysMessRv = null;
    target.sysMessPtrFrameLayout = null;
  }
}
