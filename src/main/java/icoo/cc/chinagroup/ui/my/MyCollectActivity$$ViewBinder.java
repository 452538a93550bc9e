package icoo.cc.chinagroup.ui.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.view.SlidingTabLayout;

public class MyCollectActivity$$ViewBinder<T extends icoo.cc.chinagroup.ui.my.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.my_collect_SlidingTabLayout, "field 'myCollectSlidingTabLayout'");
    // castView checks that the found view has the field's type before the assignment.
    target.myCollectSlidingTabLayout = (SlidingTabLayout) finder.castView(view, R.id.my_collect_SlidingTabLayout, "field 'myCollectSlidingTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.my_collect_ViewPager, "field 'myCollectViewPager'");
    target.myCollectViewPager = (ViewPager) finder.castView(view, R.id.my_collect_ViewPager, "field 'myCollectViewPager'");
    view = (View) finder.findRequiredView(source, R.id.my_collect_bottom_selectAll, "field 'myCollectBottomSelectAll'");
    target.myCollectBottomSelectAll = (CheckBox) finder.castView(view, R.id.my_collect_bottom_selectAll, "field 'myCollectBottomSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.my_collect_bottom_del, "field 'myCollectBottomDel'");
    target.myCollectBottomDel = (TextView) finder.castView(view, R.id.my_collect_bottom_del, "field 'myCollectBottomDel'");
    view = (View) finder.findRequiredView(source, R.id.my_collect_bottom, "field 'myCollectBottom'");
    target.myCollectBottom = (LinearLayout) finder.castView(view, R.id.my_collect_bottom, "field 'myCollectBottom'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views once unbound.
   */
  @Override
  public void unbind(T target) {
    target.myCollectSlidingTabLayout = null;
    target.myCollectViewPager = null;
    target.myCollectBottomSelectAll = null;
    target.myCollectBottomDel = null;
    target.myCollectBottom = null;
  }
}
