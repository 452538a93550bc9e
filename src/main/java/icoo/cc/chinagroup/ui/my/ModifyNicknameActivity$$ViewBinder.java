/*
 * Binds the nickname EditText and clears it on unbind. findRequiredView throws if the layout lacks
 * modify_nickname_et.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;

public class ModifyNicknameActivity$$ViewBinder<T extends ModifyNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_nickname_et, "field 'modifyNicknameEt'");
    target.modifyNicknameEt = finder.castView(view, R.id.modify_nickname_et, "field 'modifyNicknameEt'");
  }

  @Override
  public void unbind(T target) {
    target.modifyNicknameEt = null;
  }
}
