/*
 * Shows the images chosen for a post in a RecyclerView, each with a delete icon. Every item is
 * either a local file, decoded and cropped to a square thumbnail, or a server path loaded through
 * NetImageView. Taps on a delete icon are passed as positions to an ImageDelListener, and removal
 * is left to that listener.
 */
package icoo.cc.chinagroup.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.LocalImagePubBean;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.view.NetImageView;

import java.util.List;

public class PersonPublishImgAdapter extends RecyclerView.Adapter<PersonPublishImgAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so edits to it show up once the caller notifies the
     * adapter.
     */
    private List<LocalImagePubBean> imageList = null;
    /**
     * Defaults to true; false hides the delete icon on every item at the next bind.
     */
    private boolean showDel = true;
    private ImageDelListener imageDelListener;
    private Context context;

    public PersonPublishImgAdapter(Context context, List<LocalImagePubBean> imageList) {
        this.imageList = imageList;
        this.context = context;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public void setImageDelListener(ImageDelListener imageDelListener) {
        this.imageDelListener = imageDelListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_publish_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder != null) {
            LocalImagePubBean bean = imageList.get(position);
            String path = bean.getImgUrl();
            boolean isLocalPath = bean.isLocal();
            if (isLocalPath) {
                // Local images are decoded at full size, then center-cropped by ThumbnailUtils to
                // 162 by 162 pixels.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                holder.img.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 162, 162));
            } else {
                // Remote entries hold a relative path that is appended to Contants.IMG_BASEURL,
                // and the same default image is passed for both fallback arguments.
                holder.img.setImageUrl(context, Contants.IMG_BASEURL + path, holder.img, R.mipmap.ic_small_img_default, R.mipmap.ic_small_img_default);
            }

            holder.del.setVisibility(showDel ? View.VISIBLE : View.GONE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageDelListener != null) {
                        // The position reported is the one captured when this holder was bound.
                        imageDelListener.onClickDel(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private NetImageView img;
        private ImageView del;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (NetImageView) itemView.findViewById(R.id.item_person_publish_img);
            del = (ImageView) itemView.findViewById(R.id.item_person_publish_del);
        }
    }


}
