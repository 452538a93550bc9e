/*
 * Fills a flyco BaseBanner with banner records. For each page the base class asks for, it builds a
 * cropped ImageView and has Glide load that record's picture into it.
 */
package icoo.cc.chinagroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BannerListBean;
import icoo.cc.chinagroup.utils.Contants;

/**
 * A banner whose pages are the records' images.
 */
public class SimpleImageBanner extends BaseBanner<BannerListBean.RecordsBean, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getBannerImgUrl is appended to Contants.IMG_BASEURL with nothing added between them. The
        // same default picture shows while loading and after a failure.
        Glide.with(getContext()).load(Contants.IMG_BASEURL + mDatas.get(position).getBannerImgUrl())
                .placeholder(R.mipmap.ic_big_img_default).error(R.mipmap.ic_big_img_default).into(imageView);
        return imageView;
    }
}
