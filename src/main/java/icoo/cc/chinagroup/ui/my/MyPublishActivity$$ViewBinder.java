/*
 * Implements ButterKnife's ViewBinder for MyPublishActivity: bind looks up five required views in
 * the source by resource id, casts each to its field's type and stores it on the target, and
 * unbind sets the same five fields back to null. The text passed with each id names the field in
 * the error the Finder raises when the view is missing or of the wrong type.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class MyPublishActivity$$ViewBinder<T extends MyPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds each found view only until castView hands it
    // to its field.
    View view;
    view = finder.findRequiredView(source, R.id.my_publish_RecyclerView, "field 'myPublishRecyclerView'");
    target.myPublishRecyclerView = finder.castView(view, R.id.my_publish_RecyclerView, "field 'myPublishRecyclerView'");
    view = finder.findRequiredView(source, R.id.my_publish_PtrFrameLayout, "field 'myPublishPtrFrameLayout'");
    target.myPublishPtrFrameLayout = finder.castView(view, R.id.my_publish_PtrFrameLayout, "field 'myPublishPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.my_publish_bottom_selectAll, "field 'myPublishBottomSelectAll'");
    target.myPublishBottomSelectAll = finder.castView(view, R.id.my_publish_bottom_selectAll, "field 'myPublishBottomSelectAll'");
    view = finder.findRequiredView(source, R.id.my_publish_bottom_del, "field 'myPublishBottomDel'");
    target.myPublishBottomDel = finder.castView(view, R.id.my_publish_bottom_del, "field 'myPublishBottomDel'");
    view = finder.findRequiredView(source, R.id.my_publish_bottom, "field 'myPublishBottom'");
    target.myPublishBottom = finder.castView(view, R.id.my_publish_bottom, "field 'myPublishBottom'");
  }

  @Override
  public void unbind(T target) {
    // After these are cleared, bind must run again before the activity touches the fields.
    target.myPublishRecyclerView = null;
    target.myPublishPtrFrameLayout = null;
    target.myPublishBottomSelectAll = null;
    target.myPublishBottomDel = null;
    target.myPublishBottom = null;
  }
}
