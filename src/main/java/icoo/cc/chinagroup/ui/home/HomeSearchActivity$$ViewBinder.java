/*
 * Connects the search screen's layout views to its fields. bind looks up five required views by id
 * from the source, casts each into the matching field of the target, and sends taps on the
 * title-bar action text through a debounced listener to target.onClick. unbind sets the same five
 * fields back to null.
 */
package icoo.cc.chinagroup.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the method where one applies, so a missing or wrongly
    // typed view can be reported by name.
    view = finder.findRequiredView(source, R.id.home_search_titlebar_search, "field 'homeSearchTitlebarSearch'");
    target.homeSearchTitlebarSearch = finder.castView(view, R.id.home_search_titlebar_search, "field 'homeSearchTitlebarSearch'");
    view = finder.findRequiredView(source, R.id.home_search_titlebar_search_img, "field 'homeSearchTitlebarSearchImg'");
    target.homeSearchTitlebarSearchImg = finder.castView(view, R.id.home_search_titlebar_search_img, "field 'homeSearchTitlebarSearchImg'");
    view = finder.findRequiredView(source, R.id.home_search_titlebar_cancel, "field 'homeSearchTitlebarCancel' and method 'onClick'");
    target.homeSearchTitlebarCancel = finder.castView(view, R.id.home_search_titlebar_cancel, "field 'homeSearchTitlebarCancel'");
    // Only the action text gets a listener; rapid repeat taps are filtered by the debouncing base
    // class before target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_search_SlidingTabLayout, "field 'homeSearchSlidingTabLayout'");
    target.homeSearchSlidingTabLayout = finder.castView(view, R.id.home_search_SlidingTabLayout, "field 'homeSearchSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.home_search_ViewPager, "field 'homeSearchViewPager'");
    target.homeSearchViewPager = finder.castView(view, R.id.home_search_ViewPager, "field 'homeSearchViewPager'");
  }

  @Override public void unbind(T target) {
    target.homeSearchTitlebarSearch = null;
    target.homeSearchTitlebarSearchImg = null;
    target.homeSearchTitlebarCancel = null;
    target.homeSearchSlidingTabLayout = null;
    target.homeSearchViewPager = null;
  }
}
