/*
 * Connects the views of the personal publish screen to the fields of a PersonPublishActivity and
 * routes their clicks back to it. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. For the image add, location, tag select, save and
 * submit views it also installs a listener that forwards the click to target.onClick. unbind nulls
 * each of the fields bind set and leaves the listeners on the views.
 */
package icoo.cc.chinagroup.ui.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import icoo.cc.chinagroup.R;

/**
 * Generic over T, so a subclass of PersonPublishActivity is bound with the same lookups and the
 * same field writes.
 */
public class PersonPublishActivity$$ViewBinder<T extends PersonPublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched for each id. The string passed with each id names the
   * field and, where present, the click method. It ends up in the error raised when the id is
   * absent from the layout or the view cannot be cast to the field's type, so that one missing
   * view stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_publish_title, "field 'personPublishTitle'");
    target.personPublishTitle = finder.castView(view, R.id.person_publish_title, "field 'personPublishTitle'");
    view = finder.findRequiredView(source, R.id.person_publish_content, "field 'personPublishContent'");
    target.personPublishContent = finder.castView(view, R.id.person_publish_content, "field 'personPublishContent'");
    view = finder.findRequiredView(source, R.id.person_publish_imageList, "field 'personPublishImageList'");
    target.personPublishImageList = finder.castView(view, R.id.person_publish_imageList, "field 'personPublishImageList'");
    // This view both fills a field and carries a click handler, so its description names the
    // method as well as the field.
    view = finder.findRequiredView(source, R.id.person_publish_img_add, "field 'personPublishImgAdd' and method 'onClick'");
    target.personPublishImgAdd = finder.castView(view, R.id.person_publish_img_add, "field 'personPublishImgAdd'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a fast double tap on save or submit reaches onClick once. Each of the five
    // listeners passes the clicked view on, and onClick switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_publish_location, "field 'personPublishLocation' and method 'onClick'");
    target.personPublishLocation = finder.castView(view, R.id.person_publish_location, "field 'personPublishLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_publish_price_1, "field 'personPublishPrice1'");
    target.personPublishPrice1 = finder.castView(view, R.id.person_publish_price_1, "field 'personPublishPrice1'");
    view = finder.findRequiredView(source, R.id.person_publish_price_et, "field 'personPublishPriceEt'");
    target.personPublishPriceEt = finder.castView(view, R.id.person_publish_price_et, "field 'personPublishPriceEt'");
    view = finder.findRequiredView(source, R.id.person_publish_price_2, "field 'personPublishPrice2'");
    target.personPublishPrice2 = finder.castView(view, R.id.person_publish_price_2, "field 'personPublishPrice2'");
    view = finder.findRequiredView(source, R.id.person_publish_tag_select, "field 'personPublishTagSelect' and method 'onClick'");
    target.personPublishTagSelect = finder.castView(view, R.id.person_publish_tag_select, "field 'personPublishTagSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_publish_save, "field 'personPublishSave' and method 'onClick'");
    target.personPublishSave = finder.castView(view, R.id.person_publish_save, "field 'personPublishSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_publish_submit, "field 'personPublishSubmit' and method 'onClick'");
    target.personPublishSubmit = finder.castView(view, R.id.person_publish_submit, "field 'personPublishSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_publish_phone, "field 'personPublishPhone'");
    target.personPublishPhone = finder.castView(view, R.id.person_publish_phone, "field 'personPublishPhone'");
    view = finder.findRequiredView(source, R.id.person_publish_qq, "field 'personPublishQq'");
    target.personPublishQq = finder.castView(view, R.id.person_publish_qq, "field 'personPublishQq'");
    view = finder.findRequiredView(source, R.id.person_publish_weixin, "field 'personPublishWeixin'");
    target.personPublishWeixin = finder.castView(view, R.id.person_publish_weixin, "field 'personPublishWeixin'");
    view = finder.findRequiredView(source, R.id.person_publish_tag_content, "field 'personPublishTagContent'");
    target.personPublishTagContent = finder.castView(view, R.id.person_publish_tag_content, "field 'personPublishTagContent'");
  }

  /**
   * Clears the same fields bind assigned, so the activity no longer holds the views after
   * unbinding. The click listeners stay attached to the views themselves and still point at the
   * target.
   */
  @Override public void unbind(T target) {
    target.personPublishTitle = null;
    target.personPublishContent = null;
    target.personPublishImageList = null;
    target.personPublishImgAdd = null;
    target.personPublishLocation = null;
    target.personPublishPrice1 = null;
    target.personPublishPriceEt = null;
    target.personPublishPrice2 = null;
    target.personPublishTagSelect = null;
    target.personPublishSave = null;
    target.personPublishSubmit = null;
    target.personPublishPhone = null;
    target.personPublishQq = null;
    target.personPublishWeixin = null;
    target.personPublishTagContent = null;
  }
}
