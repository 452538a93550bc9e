/*
 * Connects the views of CommentByBusinessDialog.MyAlertDialog through ButterKnife. bind finds four
 * required views by id in source and casts them into the dialog's fields. It also routes clicks on
 * the cancel and enter buttons to the dialog's single onClick, which tells them apart by id.
 * unbind clears the same four fields.
 */
package icoo.cc.chinagroup.ui.convenience;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class CommentByBusinessDialog$MyAlertDialog$$ViewBinder<T extends CommentByBusinessDialog.MyAlertDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if an id is absent, so the dialog layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.dialog_comment_rating, "field 'dialogCommentRating'");
    target.dialogCommentRating = finder.castView(view, R.id.dialog_comment_rating, "field 'dialogCommentRating'");
    view = finder.findRequiredView(source, R.id.dialog_comment_business_et, "field 'dialogCommentBusinessEt'");
    target.dialogCommentBusinessEt = finder.castView(view, R.id.dialog_comment_business_et, "field 'dialogCommentBusinessEt'");
    view = finder.findRequiredView(source, R.id.dialog_comment_business_cancel, "field 'dialogCommentBusinessCancel' and method 'onClick'");
    target.dialogCommentBusinessCancel = finder.castView(view, R.id.dialog_comment_business_cancel, "field 'dialogCommentBusinessCancel'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession and passes
    // one of them on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_comment_business_enter, "field 'dialogCommentBusinessEnter' and method 'onClick'");
    target.dialogCommentBusinessEnter = finder.castView(view, R.id.dialog_comment_business_enter, "field 'dialogCommentBusinessEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only clears the fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.dialogCommentRating = null;
    target.dialogCommentBusinessEt = null;
    target.dialogCommentBusinessCancel = null;
    target.dialogCommentBusinessEnter = null;
  }
}
