/*
 * Binds the three views of SelectAreaActivity by id and clears them again on unbind.
 */
package icoo.cc.chinagroup.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class SelectAreaActivity$$ViewBinder<T extends SelectAreaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given field description if an id is not in the layout, so all
   * three views must exist; castView then assigns each one to the target's package-visible field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_area_city, "field 'selectAreaCity'");
    target.selectAreaCity = finder.castView(view, R.id.select_area_city, "field 'selectAreaCity'");
    view = finder.findRequiredView(source, R.id.select_area_location_type, "field 'selectAreaLocationType'");
    target.selectAreaLocationType = finder.castView(view, R.id.select_area_location_type, "field 'selectAreaLocationType'");
    view = finder.findRequiredView(source, R.id.select_area_elv, "field 'selectAreaElv'");
    target.selectAreaElv = finder.castView(view, R.id.select_area_elv, "field 'selectAreaElv'");
  }

  /**
   * Nulls each field so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.selectAreaCity = null;
    target.selectAreaLocationType = null;
    target.selectAreaElv = null;
  }
}
