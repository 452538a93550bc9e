/*
 * Displays a list of left messages as recycler rows, each with the poster's avatar, the username,
 * the time and the message text. The avatar URL is the image base URL followed by the record's
 * head image path. The adapter only reads the list it was given and has no click handling or
 * selection state.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.view.NetImageView;

import java.util.List;

public class LeaveMsgRvAdapter extends RecyclerView.Adapter<LeaveMsgRvAdapter.ViewHolder> {


    private List<LeaveMsgBean> leaveMsgBeanList = null;
    private Context context;

    public LeaveMsgRvAdapter(Context context, List<LeaveMsgBean> leaveMsgBeanList) {
        this.leaveMsgBeanList = leaveMsgBeanList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_bottom_rv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder != null) {
            LeaveMsgBean bean = leaveMsgBeanList.get(position);
            if (bean != null) {
                holder.item_detail_bottom_rv_username.setText(bean.getUsername());
                holder.item_detail_bottom_rv_time.setText(bean.getTime());
                // The same default head image is given as both placeholder and error image, so an
                // avatar that is missing or fails to load looks the same as no avatar.
                holder.item_detail_bottom_rv_img.setImageUrl(context, Contants.IMG_BASEURL + bean.getHeadImgUrl(), holder.item_detail_bottom_rv_img, R.mipmap.my_head_default, R.mipmap.my_head_default);
                holder.item_detail_bottom_rv_msg.setText(bean.getMsg());
            }
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the given list directly, so an empty list shows no rows.
        return leaveMsgBeanList.size();
    }

    /**
     * Holds the four child views found once, when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private NetImageView item_detail_bottom_rv_img;
        private TextView item_detail_bottom_rv_username;
        private TextView item_detail_bottom_rv_time;
        private TextView item_detail_bottom_rv_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            item_detail_bottom_rv_img = (NetImageView) itemView.findViewById(R.id.item_detail_bottom_rv_img);
            item_detail_bottom_rv_username = (TextView) itemView.findViewById(R.id.item_detail_bottom_rv_username);
            item_detail_bottom_rv_time = (TextView) itemView.findViewById(R.id.item_detail_bottom_rv_time);
            item_detail_bottom_rv_msg = (TextView) itemView.findViewById(R.id.item_detail_bottom_rv_msg);
        }
    }

}
