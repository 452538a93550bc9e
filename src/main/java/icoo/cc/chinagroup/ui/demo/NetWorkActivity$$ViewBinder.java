/*
 * Connects NetWorkActivity's nine Button fields to the views with ids network_button_1 to
 * network_button_9, and clears them again. bind looks up each id under source, casts the view to
 * Button and assigns it to target. unbind sets the same nine fields to null.
 */
package icoo.cc.chinagroup.ui.demo;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class NetWorkActivity$$ViewBinder<T extends NetWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id stops binding with an error that carries the quoted field description. Every id
   * must be present in the layout that source holds when bind runs, here the one NetWorkActivity
   * inflates just before binding.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is paired with exactly one field, so changing an id without its matching field would
    // attach the wrong button.
    view = finder.findRequiredView(source, R.id.network_button_1, "field 'networkButton1'");
    target.networkButton1 = finder.castView(view, R.id.network_button_1, "field 'networkButton1'");
    view = finder.findRequiredView(source, R.id.network_button_2, "field 'networkButton2'");
    target.networkButton2 = finder.castView(view, R.id.network_button_2, "field 'networkButton2'");
    view = finder.findRequiredView(source, R.id.network_button_3, "field 'networkButton3'");
    target.networkButton3 = finder.castView(view, R.id.network_button_3, "field 'networkButton3'");
    view = finder.findRequiredView(source, R.id.network_button_4, "field 'networkButton4'");
    target.networkButton4 = finder.castView(view, R.id.network_button_4, "field 'networkButton4'");
    view = finder.findRequiredView(source, R.id.network_button_5, "field 'networkButton5'");
    target.networkButton5 = finder.castView(view, R.id.network_button_5, "field 'networkButton5'");
    view = finder.findRequiredView(source, R.id.network_button_6, "field 'networkButton6'");
    target.networkButton6 = finder.castView(view, R.id.network_button_6, "field 'networkButton6'");
    view = finder.findRequiredView(source, R.id.network_button_7, "field 'networkButton7'");
    target.networkButton7 = finder.castView(view, R.id.network_button_7, "field 'networkButton7'");
    view = finder.findRequiredView(source, R.id.network_button_8, "field 'networkButton8'");
    target.networkButton8 = finder.castView(view, R.id.network_button_8, "field 'networkButton8'");
    view = finder.findRequiredView(source, R.id.network_button_9, "field 'networkButton9'");
    target.networkButton9 = finder.castView(view, R.id.network_button_9, "field 'networkButton9'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target keeps no reference to the views
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.networkButton1 = null;
    target.networkButton2 = null;
    target.networkButton3 = null;
    target.networkButton4 = null;
    target.networkButton5 = null;
    target.networkButton6 = null;
    target.networkButton7 = null;
    target.networkButton8 = null;
    target.networkButton9 = null;
  }
}
