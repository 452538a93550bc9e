/*
 * Binds the invite screen's QR image and version label to InviteFriendsActivity fields and sends
 * taps on the share view to onClick; unbind clears the two fields.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class InviteFriendsActivity$$ViewBinder<T extends InviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_friends_qr, "field 'inviteFriendsQr'");
    target.inviteFriendsQr = finder.castView(view, R.id.invite_friends_qr, "field 'inviteFriendsQr'");
    view = finder.findRequiredView(source, R.id.invite_friends_version, "field 'inviteFriendsVersion'");
    target.inviteFriendsVersion = finder.castView(view, R.id.invite_friends_version, "field 'inviteFriendsVersion'");
    // The share view gets only a listener and no field, so unbind has nothing to clear for it; the
    // debouncing listener drops quick repeat taps.
    view = finder.findRequiredView(source, R.id.invite_friends_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.inviteFriendsQr = null;
    target.inviteFriendsVersion = null;
  }
}
