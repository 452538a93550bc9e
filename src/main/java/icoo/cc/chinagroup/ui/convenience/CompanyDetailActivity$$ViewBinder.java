/*
 * Binds the company detail screen's views into the activity's fields and releases them again. bind
 * looks up each view by id through the finder and casts it into the matching field. For the top
 * icon it also attaches a click listener that forwards taps to the activity's onClick. unbind
 * clears the same eight fields that bind set.
 */
package icoo.cc.chinagroup.ui.convenience;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class CompanyDetailActivity$$ViewBinder<T extends CompanyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these ids must exist in the inflated layout. The icon's description names both the field and
    // the click method because both are bound here.
    view = finder.findRequiredView(source, R.id.company_detail_top_icon, "field 'companyDetailTopIcon' and method 'onClick'");
    target.companyDetailTopIcon = finder.castView(view, R.id.company_detail_top_icon, "field 'companyDetailTopIcon'");
    // The debouncing listener drops a second click that comes before the first is handled, so
    // rapid taps on the icon reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_detail_top_name, "field 'companyDetailTopName'");
    target.companyDetailTopName = finder.castView(view, R.id.company_detail_top_name, "field 'companyDetailTopName'");
    view = finder.findRequiredView(source, R.id.company_detail_top_rating, "field 'companyDetailTopRating'");
    target.companyDetailTopRating = finder.castView(view, R.id.company_detail_top_rating, "field 'companyDetailTopRating'");
    view = finder.findRequiredView(source, R.id.company_detail_top_location, "field 'companyDetailTopLocation'");
    target.companyDetailTopLocation = finder.castView(view, R.id.company_detail_top_location, "field 'companyDetailTopLocation'");
    view = finder.findRequiredView(source, R.id.company_detail_top_collect, "field 'companyDetailTopCollect'");
    target.companyDetailTopCollect = finder.castView(view, R.id.company_detail_top_collect, "field 'companyDetailTopCollect'");
    view = finder.findRequiredView(source, R.id.company_detail_top_ll, "field 'companyDetailTopLl'");
    target.companyDetailTopLl = finder.castView(view, R.id.company_detail_top_ll, "field 'companyDetailTopLl'");
    view = finder.findRequiredView(source, R.id.company_detail_middle_SlidingTabLayout, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.company_detail_middle_SlidingTabLayout, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.company_detail_middle_ViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.company_detail_middle_ViewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views; they read null until bind
    // runs again.
    target.companyDetailTopIcon = null;
    target.companyDetailTopName = null;
    target.companyDetailTopRating = null;
    target.companyDetailTopLocation = null;
    target.companyDetailTopCollect = null;
    target.companyDetailTopLl = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
