/*
 * Connects the activity's annotated view fields to its layout. bind looks up each view id in
 * source, casts the view to the field's type and stores it on the target. For seven of those views
 * it also attaches a debounced click listener that hands the clicked view to target.onClick, which
 * picks the action by view id. bind must run after the layout is inflated, because every lookup is
 * required. unbind nulls the same nineteen fields, so the target stops holding the views.
 */
package icoo.cc.chinagroup.ui.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

/**
 * The type parameter lets this binder serve the activity or a subclass of it, since only the
 * declared fields and onClick are touched.
 */
public class BusinessPublishActivity$$ViewBinder<T extends BusinessPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of calls first finds the view by id and then
    // casts it, so a missing id or a view of the wrong type fails here, with the quoted field name
    // in the message, rather than later when the field is first used.
    View view;
    view = finder.findRequiredView(source, R.id.business_publish_title, "field 'businessPublishTitle'");
    target.businessPublishTitle = finder.castView(view, R.id.business_publish_title, "field 'businessPublishTitle'");
    view = finder.findRequiredView(source, R.id.business_publish_content, "field 'businessPublishContent'");
    target.businessPublishContent = finder.castView(view, R.id.business_publish_content, "field 'businessPublishContent'");
    view = finder.findRequiredView(source, R.id.business_publish_imageList, "field 'businessPublishImageList'");
    target.businessPublishImageList = finder.castView(view, R.id.business_publish_imageList, "field 'businessPublishImageList'");
    // The description names both the field and onClick, because this view is also needed for the
    // click listener set just below it.
    view = finder.findRequiredView(source, R.id.business_publish_img_add, "field 'businessPublishImgAdd' and method 'onClick'");
    target.businessPublishImgAdd = finder.castView(view, R.id.business_publish_img_add, "field 'businessPublishImgAdd'");
    // Each clickable view gets its own DebouncingOnClickListener, which drops a tap that comes too
    // soon after another and then forwards the clicked view; target is final so the inner class
    // can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The same onClick receives all seven views, so the target must tell them apart by
          // getId.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_publish_location, "field 'businessPublishLocation' and method 'onClick'");
    target.businessPublishLocation = finder.castView(view, R.id.business_publish_location, "field 'businessPublishLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_publish_imageList2, "field 'businessPublishImageList2'");
    target.businessPublishImageList2 = finder.castView(view, R.id.business_publish_imageList2, "field 'businessPublishImageList2'");
    view = finder.findRequiredView(source, R.id.business_publish_img_add2, "field 'businessPublishImgAdd2' and method 'onClick'");
    target.businessPublishImgAdd2 = finder.castView(view, R.id.business_publish_img_add2, "field 'businessPublishImgAdd2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_publish_imageList3, "field 'businessPublishImageList3'");
    target.businessPublishImageList3 = finder.castView(view, R.id.business_publish_imageList3, "field 'businessPublishImageList3'");
    view = finder.findRequiredView(source, R.id.business_publish_img_add3, "field 'businessPublishImgAdd3' and method 'onClick'");
    target.businessPublishImgAdd3 = finder.castView(view, R.id.business_publish_img_add3, "field 'businessPublishImgAdd3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_publish_phone, "field 'businessPublishPhone'");
    target.businessPublishPhone = finder.castView(view, R.id.business_publish_phone, "field 'businessPublishPhone'");
    view = finder.findRequiredView(source, R.id.business_publish_address, "field 'businessPublishAddress'");
    target.businessPublishAddress = finder.castView(view, R.id.business_publish_address, "field 'businessPublishAddress'");
    view = finder.findRequiredView(source, R.id.business_publish_tag_select, "field 'businessPublishTagSelect' and method 'onClick'");
    target.businessPublishTagSelect = finder.castView(view, R.id.business_publish_tag_select, "field 'businessPublishTagSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_publish_save, "field 'businessPublishSave' and method 'onClick'");
    target.businessPublishSave = finder.castView(view, R.id.business_publish_save, "field 'businessPublishSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.business_publish_submit, "field 'businessPublishSubmit' and method 'onClick'");
    target.businessPublishSubmit = finder.castView(view, R.id.business_publish_submit, "field 'businessPublishSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining views are bound without listeners; they are only read, filled or hidden by the
    // activity.
    view = finder.findRequiredView(source, R.id.business_publish_gap, "field 'businessPublishGap'");
    target.businessPublishGap = finder.castView(view, R.id.business_publish_gap, "field 'businessPublishGap'");
    view = finder.findRequiredView(source, R.id.business_publish_qq, "field 'businessPublishQq'");
    target.businessPublishQq = finder.castView(view, R.id.business_publish_qq, "field 'businessPublishQq'");
    view = finder.findRequiredView(source, R.id.business_publish_weixin, "field 'businessPublishWeixin'");
    target.businessPublishWeixin = finder.castView(view, R.id.business_publish_weixin, "field 'businessPublishWeixin'");
    view = finder.findRequiredView(source, R.id.business_publish_web, "field 'businessPublishWeb'");
    target.businessPublishWeb = finder.castView(view, R.id.business_publish_web, "field 'businessPublishWeb'");
    view = finder.findRequiredView(source, R.id.business_publish_tag_content, "field 'businessPublishTagContent'");
    target.businessPublishTagContent = finder.castView(view, R.id.business_publish_tag_content, "field 'businessPublishTagContent'");
  }

  /**
   * Nulls exactly the nineteen fields that bind set, in the same order; the click listeners stay
   * attached to the views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.businessPublishTitle = null;
    target.businessPublishContent = null;
    target.businessPublishImageList = null;
    target.businessPublishImgAdd = null;
    target.businessPublishLocation = null;
    target.businessPublishImageList2 = null;
    target.businessPublishImgAdd2 = null;
    target.businessPublishImageList3 = null;
    target.businessPublishImgAdd3 = null;
    target.businessPublishPhone = null;
    target.businessPublishAddress = null;
    target.businessPublishTagSelect = null;
    target.businessPublishSave = null;
    target.businessPublishSubmit = null;
    target.businessPublishGap = null;
    target.businessPublishQq = null;
    target.businessPublishWeixin = null;
    target.businessPublishWeb = null;
    target.businessPublishTagContent = null;
  }
}
