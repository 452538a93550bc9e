package icoo.cc.chinagroup.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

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
