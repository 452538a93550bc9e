/*
 * Wires the feedback screen's views to the FeedbackActivity fields: bind looks up the text box,
 * the counter and the submit button by id and routes submit taps to onClick, while unbind clears
 * the same three fields.
 */
package icoo.cc.chinagroup.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_et, "field 'feedbackEt'");
    target.feedbackEt = finder.castView(view, R.id.feedback_et, "field 'feedbackEt'");
    view = finder.findRequiredView(source, R.id.feedback_num, "field 'feedbackNum'");
    target.feedbackNum = finder.castView(view, R.id.feedback_num, "field 'feedbackNum'");
    // The submit button is both stored and given a debouncing listener, so repeated taps in quick
    // succession trigger onClick once.
    view = finder.findRequiredView(source, R.id.feedback_submit, "field 'feedbackSubmit' and method 'onClick'");
    target.feedbackSubmit = finder.castView(view, R.id.feedback_submit, "field 'feedbackSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.feedbackEt = null;
    target.feedbackNum = null;
    target.feedbackSubmit = null;
  }
}
