/*
 * Connects SettingsActivity to its layout: bind looks up the version and cache-size text views and
 * stores them in the activity's fields. It also routes clicks on the feedback, version-check and
 * clear-cache views to the activity's single onClick, which tells them apart by view id. unbind
 * clears only the two fields, not the click listeners.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the id is
    // missing from the inflated layout, so a renamed layout id must be renamed here too.
    view = finder.findRequiredView(source, R.id.settings_version, "field 'settingsVersion'");
    target.settingsVersion = finder.castView(view, R.id.settings_version, "field 'settingsVersion'");
    view = finder.findRequiredView(source, R.id.settings_clear_cache_text, "field 'settingsClearCacheText'");
    target.settingsClearCacheText = finder.castView(view, R.id.settings_clear_cache_text, "field 'settingsClearCacheText'");
    view = finder.findRequiredView(source, R.id.settings_feedback, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not start two actions.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_check, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_clear_cache, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.settingsVersion = null;
    target.settingsClearCacheText = null;
  }
}
