/*
 * Connects NetWork2Activity's nine buttons to the views network_button_1 through network_button_9.
 * bind finds each view with findRequiredView and casts it to the field's Button type with
 * castView. The quoted field name labels the error raised if the layout lacks that id. The
 * variable view is reused for each lookup, and each result is assigned straight to its field.
 * unbind sets every one of the nine fields back to null, so the activity drops its references to
 * those views.
 */
package icoo.cc.chinagroup.ui.demo;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class NetWork2Activity$$ViewBinder<T extends NetWork2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Nulls each field that bind set, in the same order, so no Button reference outlives the
   * binding.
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
