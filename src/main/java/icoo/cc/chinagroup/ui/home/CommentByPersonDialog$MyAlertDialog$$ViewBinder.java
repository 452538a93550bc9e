/*
 * Connects the dialog's layout to MyAlertDialog's fields. bind looks up the comment input and both
 * buttons in source by id, stores them on the target, and routes clicks on either button to the
 * target's single onClick, which tells them apart by view id. unbind clears the same three fields.
 */
package icoo.cc.chinagroup.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class CommentByPersonDialog$MyAlertDialog$$ViewBinder<T extends CommentByPersonDialog.MyAlertDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, using the quoted field name in its message,
        // so the layout must contain all three ids.
        view = finder.findRequiredView(source, R.id.dialog_comment_et, "field 'dialogCommentEt'");
        target.dialogCommentEt = finder.castView(view, R.id.dialog_comment_et, "field 'dialogCommentEt'");
        view = finder.findRequiredView(source, R.id.dialog_comment_cancel, "field 'dialogCommentCancel' and method 'onClick'");
        target.dialogCommentCancel = finder.castView(view, R.id.dialog_comment_cancel, "field 'dialogCommentCancel'");
        // The debouncing listener ignores clicks that come before the re-enable posted after the
        // previous click has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dialog_comment_enter, "field 'dialogCommentEnter' and method 'onClick'");
        target.dialogCommentEnter = finder.castView(view, R.id.dialog_comment_enter, "field 'dialogCommentEnter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.dialogCommentEt = null;
        target.dialogCommentCancel = null;
        target.dialogCommentEnter = null;
    }
}
