/*
 * Looks up five views of a MyLeaveListActivity by resource id and stores each, cast to its field's
 * type, in the matching field; unbind sets the same fields back to null.
 */
package icoo.cc.chinagroup.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class MyLeaveListActivity$$ViewBinder<T extends MyLeaveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_leave_RecyclerView, "field 'myLeaveRecyclerView'");
    target.myLeaveRecyclerView = finder.castView(view, R.id.my_leave_RecyclerView, "field 'myLeaveRecyclerView'");
    view = finder.findRequiredView(source, R.id.my_leave_PtrFrameLayout, "field 'myLeavePtrFrameLayout'");
    target.myLeavePtrFrameLayout = finder.castView(view, R.id.my_leave_PtrFrameLayout, "field 'myLeavePtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.my_leave_bottom_selectAll, "field 'myLeaveBottomSelectAll'");
    target.myLeaveBottomSelectAll = finder.castView(view, R.id.my_leave_bottom_selectAll, "field 'myLeaveBottomSelectAll'");
    view = finder.findRequiredView(source, R.id.my_leave_bottom_del, "field 'myLeaveBottomDel'");
    target.myLeaveBottomDel = finder.castView(view, R.id.my_leave_bottom_del, "field 'myLeaveBottomDel'");
    view = finder.findRequiredView(source, R.id.my_leave_bottom, "field 'myLeaveBottom'");
    target.myLeaveBottom = finder.castView(view, R.id.my_leave_bottom, "field 'myLeaveBottom'");
  }

  @Override
  public void unbind(T target) {
    target.myLeaveRecyclerView = null;
    target.myLeavePtrFrameLayout = null;
    target.myLeaveBottomSelectAll = null;
    target.myLeaveBottomDel = null;
    target.myLeaveBottom = null;
  }
}
