/*
 * Looks up five views of the collection screen by resource id and stores them in the activity's
 * fields, then clears those fields again when the binding ends.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class MyCollectActivity$$ViewBinder<T extends icoo.cc.chinagroup.ui.my.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup; findRequiredView throws, naming the quoted field,
    // when the id is not found under source, so all five views must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.my_collect_SlidingTabLayout, "field 'myCollectSlidingTabLayout'");
    // castView converts the found view to the field's declared type, here a SlidingTabLayout, and
    // reports the named field if the view is of another type.
    target.myCollectSlidingTabLayout = finder.castView(view, R.id.my_collect_SlidingTabLayout, "field 'myCollectSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.my_collect_ViewPager, "field 'myCollectViewPager'");
    target.myCollectViewPager = finder.castView(view, R.id.my_collect_ViewPager, "field 'myCollectViewPager'");
    view = finder.findRequiredView(source, R.id.my_collect_bottom_selectAll, "field 'myCollectBottomSelectAll'");
    target.myCollectBottomSelectAll = finder.castView(view, R.id.my_collect_bottom_selectAll, "field 'myCollectBottomSelectAll'");
    view = finder.findRequiredView(source, R.id.my_collect_bottom_del, "field 'myCollectBottomDel'");
    target.myCollectBottomDel = finder.castView(view, R.id.my_collect_bottom_del, "field 'myCollectBottomDel'");
    view = finder.findRequiredView(source, R.id.my_collect_bottom, "field 'myCollectBottom'");
    target.myCollectBottom = finder.castView(view, R.id.my_collect_bottom, "field 'myCollectBottom'");
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's references to all five views, so none of them is held after unbind.
    target.myCollectSlidingTabLayout = null;
    target.myCollectViewPager = null;
    target.myCollectBottomSelectAll = null;
    target.myCollectBottomDel = null;
    target.myCollectBottom = null;
  }
}
