/*
 * Connects NetWork3Activity's eighteen Button fields to views in the inflated layout, and releases
 * them again. bind walks the ids network_button_1 through network_button_18 in order. For each id
 * it asks the finder for the view under source, casts it to the field's type and stores it on
 * target. unbind clears the same eighteen fields. So bind must have run against a layout that
 * holds every id before the activity reads the fields, and the fields are null once unbind
 * returns.
 */
package icoo.cc.chinagroup.ui.demo;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class NetWork3Activity$$ViewBinder<T extends NetWork3Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * A findRequiredView call fails with an error naming the quoted field if source has no view with
   * that id. A layout missing any of the eighteen buttons therefore stops binding at that pair:
   * fields set before it stay assigned and later ones stay unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as scratch for every lookup; only the cast result is kept on target.
    View view;
    // The description string here and in the cast below is only text for error messages. The ids
    // and fields must stay matched pair by pair, since a wrong id would bind a different button to
    // this field without any error.
    view = finder.findRequiredView(source, R.id.network_button_1, "field 'networkButton1'");
    // castView converts the view to networkButton1's declared type, Button, so a view of another
    // class under this id fails here rather than at first use.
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
    view = finder.findRequiredView(source, R.id.network_button_10, "field 'networkButton10'");
    target.networkButton10 = finder.castView(view, R.id.network_button_10, "field 'networkButton10'");
    view = finder.findRequiredView(source, R.id.network_button_11, "field 'networkButton11'");
    target.networkButton11 = finder.castView(view, R.id.network_button_11, "field 'networkButton11'");
    view = finder.findRequiredView(source, R.id.network_button_12, "field 'networkButton12'");
    target.networkButton12 = finder.castView(view, R.id.network_button_12, "field 'networkButton12'");
    view = finder.findRequiredView(source, R.id.network_button_13, "field 'networkButton13'");
    target.networkButton13 = finder.castView(view, R.id.network_button_13, "field 'networkButton13'");
    view = finder.findRequiredView(source, R.id.network_button_14, "field 'networkButton14'");
    target.networkButton14 = finder.castView(view, R.id.network_button_14, "field 'networkButton14'");
    view = finder.findRequiredView(source, R.id.network_button_15, "field 'networkButton15'");
    target.networkButton15 = finder.castView(view, R.id.network_button_15, "field 'networkButton15'");
    view = finder.findRequiredView(source, R.id.network_button_16, "field 'networkButton16'");
    target.networkButton16 = finder.castView(view, R.id.network_button_16, "field 'networkButton16'");
    view = finder.findRequiredView(source, R.id.network_button_17, "field 'networkButton17'");
    target.networkButton17 = finder.castView(view, R.id.network_button_17, "field 'networkButton17'");
    view = finder.findRequiredView(source, R.id.network_button_18, "field 'networkButton18'");
    target.networkButton18 = finder.castView(view, R.id.network_button_18, "field 'networkButton18'");
  }

  /**
   * Drops every view reference that bind stored, so the target no longer holds the layout's views.
   * The target must not use these fields afterwards without binding again.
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
    target.networkButton10 = null;
    target.networkButton11 = null;
    target.networkButton12 = null;
    target.networkButton13 = null;
    target.networkButton14 = null;
    target.networkButton15 = null;
    target.networkButton16 = null;
    target.networkButton17 = null;
    target.networkButton18 = null;
  }
}
