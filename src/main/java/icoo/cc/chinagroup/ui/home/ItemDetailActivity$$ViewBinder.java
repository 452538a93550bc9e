/*
 * Connects ItemDetailActivity's annotated fields to the views of its inflated layout, and later
 * detaches them. bind looks up each required view by id in the source, casts it to the field's
 * declared type and stores it on the target. The avatar image and the location text also get a
 * debouncing click listener that forwards to the target's single onClick handler. unbind sets all
 * sixteen view fields back to null so the target no longer holds the views. bind has to run after
 * the layout is in place, because every lookup is required.
 */
package icoo.cc.chinagroup.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

public class ItemDetailActivity$$ViewBinder<T extends ItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each view is fetched, cast and assigned before the
    // next lookup replaces it.
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is absent from
    // the layout. A renamed id therefore fails here at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.item_detail_middle_ViewPager, "field 'itemDetailMiddleViewPager'");
    target.itemDetailMiddleViewPager = finder.castView(view, R.id.item_detail_middle_ViewPager, "field 'itemDetailMiddleViewPager'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_indicator, "field 'itemDetailMiddleIndicator'");
    target.itemDetailMiddleIndicator = finder.castView(view, R.id.item_detail_middle_indicator, "field 'itemDetailMiddleIndicator'");
    view = finder.findRequiredView(source, R.id.item_detail_bottom_RecyclerView, "field 'itemDetailBottomRecyclerView'");
    target.itemDetailBottomRecyclerView = finder.castView(view, R.id.item_detail_bottom_RecyclerView, "field 'itemDetailBottomRecyclerView'");
    view = finder.findRequiredView(source, R.id.item_detail_bottom_msg_Button, "field 'itemDetailBottomMsgButton'");
    target.itemDetailBottomMsgButton = finder.castView(view, R.id.item_detail_bottom_msg_Button, "field 'itemDetailBottomMsgButton'");
    // This description also names onClick, because this view carries both a field binding and a
    // click binding.
    view = finder.findRequiredView(source, R.id.item_detail_top_NetImageView, "field 'itemDetailTopNetImageView' and method 'onClick'");
    target.itemDetailTopNetImageView = finder.castView(view, R.id.item_detail_top_NetImageView, "field 'itemDetailTopNetImageView'");
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_detail_top_userid, "field 'itemDetailTopUserid'");
    target.itemDetailTopUserid = finder.castView(view, R.id.item_detail_top_userid, "field 'itemDetailTopUserid'");
    view = finder.findRequiredView(source, R.id.item_detail_top_collect, "field 'itemDetailTopCollect'");
    target.itemDetailTopCollect = finder.castView(view, R.id.item_detail_top_collect, "field 'itemDetailTopCollect'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_title, "field 'itemDetailMiddleTitle'");
    target.itemDetailMiddleTitle = finder.castView(view, R.id.item_detail_middle_title, "field 'itemDetailMiddleTitle'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_price, "field 'itemDetailMiddlePrice'");
    target.itemDetailMiddlePrice = finder.castView(view, R.id.item_detail_middle_price, "field 'itemDetailMiddlePrice'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_data, "field 'itemDetailMiddleData'");
    target.itemDetailMiddleData = finder.castView(view, R.id.item_detail_middle_data, "field 'itemDetailMiddleData'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_tag, "field 'itemDetailMiddleTag'");
    target.itemDetailMiddleTag = finder.castView(view, R.id.item_detail_middle_tag, "field 'itemDetailMiddleTag'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_content, "field 'itemDetailMiddleContent'");
    target.itemDetailMiddleContent = finder.castView(view, R.id.item_detail_middle_content, "field 'itemDetailMiddleContent'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_location, "field 'itemDetailMiddleLocation' and method 'onClick'");
    target.itemDetailMiddleLocation = finder.castView(view, R.id.item_detail_middle_location, "field 'itemDetailMiddleLocation'");
    // The location text is wired the same way; onClick tells the two sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_detail_middle_phone, "field 'itemDetailMiddlePhone'");
    target.itemDetailMiddlePhone = finder.castView(view, R.id.item_detail_middle_phone, "field 'itemDetailMiddlePhone'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_qq, "field 'itemDetailMiddleQq'");
    target.itemDetailMiddleQq = finder.castView(view, R.id.item_detail_middle_qq, "field 'itemDetailMiddleQq'");
    view = finder.findRequiredView(source, R.id.item_detail_middle_weixin, "field 'itemDetailMiddleWeixin'");
    target.itemDetailMiddleWeixin = finder.castView(view, R.id.item_detail_middle_weixin, "field 'itemDetailMiddleWeixin'");
  }

  @Override
  public void unbind(T target) {
    // This list must match every field bind assigns, so a field added to bind needs a matching
    // line here.
    target.itemDetailMiddleViewPager = null;
    target.itemDetailMiddleIndicator = null;
    target.itemDetailBottomRecyclerView = null;
    target.itemDetailBottomMsgButton = null;
    target.itemDetailTopNetImageView = null;
    target.itemDetailTopUserid = null;
    target.itemDetailTopCollect = null;
    target.itemDetailMiddleTitle = null;
    target.itemDetailMiddlePrice = null;
    target.itemDetailMiddleData = null;
    target.itemDetailMiddleTag = null;
    target.itemDetailMiddleContent = null;
    target.itemDetailMiddleLocation = null;
    target.itemDetailMiddlePhone = null;
    target.itemDetailMiddleQq = null;
    target.itemDetailMiddleWeixin = null;
  }
}
