/*
 * Looks up the tab strip and the pager in the given source by their resource ids and assigns them
 * to a MyDraftActivity's fields, then clears those fields again on unbind.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class MyDraftActivity$$ViewBinder<T extends MyDraftActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a missing id using the quoted field description, so the activity's
   * layout must contain both views before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_draft_SlidingTabLayout, "field 'myDraftSlidingTabLayout'");
    target.myDraftSlidingTabLayout = finder.castView(view, R.id.my_draft_SlidingTabLayout, "field 'myDraftSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.my_draft_ViewPager, "field 'myDraftViewPager'");
    target.myDraftViewPager = finder.castView(view, R.id.my_draft_ViewPager, "field 'myDraftViewPager'");
  }

  /**
   * Nulling both fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.myDraftSlidingTabLayout = null;
    target.myDraftViewPager = null;
  }
}
