/*
 * Connects ItemAllActivity's title row, list and pull-to-refresh container to their views by
 * resource id. Each view is found with findRequiredView and then cast to its field's type; the
 * quoted field name goes into the error raised when a view is missing.
 */
package icoo.cc.chinagroup.ui.convenience;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class ItemAllActivity$$ViewBinder<T extends ItemAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_all_title_root, "field 'itemAllTitleRoot'");
    target.itemAllTitleRoot = finder.castView(view, R.id.item_all_title_root, "field 'itemAllTitleRoot'");
    view = finder.findRequiredView(source, R.id.item_all_list_rv, "field 'itemAllListRv'");
    target.itemAllListRv = finder.castView(view, R.id.item_all_list_rv, "field 'itemAllListRv'");
    view = finder.findRequiredView(source, R.id.item_all_PtrFrameLayout, "field 'itemAllPtrFrameLayout'");
    target.itemAllPtrFrameLayout = finder.castView(view, R.id.item_all_PtrFrameLayout, "field 'itemAllPtrFrameLayout'");
  }

  /**
   * Clears all three references so the activity no longer holds its views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.itemAllTitleRoot = null;
    target.itemAllListRv = null;
    target.itemAllPtrFrameLayout = null;
  }
}
