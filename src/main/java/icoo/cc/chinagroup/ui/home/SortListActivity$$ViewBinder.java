/*
 * Binds the views with ids sort_list_rv, sort_title_root and sort_list_PtrFrameLayout into the
 * matching fields of a SortListActivity, and unbind sets those fields back to null. Each lookup is
 * required, so binding fails if the inflated layout lacks any of the three; the quoted strings
 * name the field in that failure message.
 */
package icoo.cc.chinagroup.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class SortListActivity$$ViewBinder<T extends icoo.cc.chinagroup.ui.home.SortListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort_list_rv, "field 'sortListRv'");
    target.sortListRv = finder.castView(view, R.id.sort_list_rv, "field 'sortListRv'");
    view = finder.findRequiredView(source, R.id.sort_title_root, "field 'sortTitleRoot'");
    target.sortTitleRoot = finder.castView(view, R.id.sort_title_root, "field 'sortTitleRoot'");
    view = finder.findRequiredView(source, R.id.sort_list_PtrFrameLayout, "field 'sortListPtrFrameLayout'");
    target.sortListPtrFrameLayout = finder.castView(view, R.id.sort_list_PtrFrameLayout, "field 'sortListPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.sortListRv = null;
    target.sortTitleRoot = null;
    target.sortListPtrFrameLayout = null;
  }
}
