/*
 * Binds one page of category labels, as cut by HomeFragment.initMiddleView, to grid cells of an
 * icon and a name, and reports taps by position to an ItemOnClickListener. The label URL picks one
 * of three cases. An empty URL shows the default image with no text. "1" marks a hidden filler
 * that keeps the grid's shape. Any other value loads Contants.IMG_BASEURL plus the URL and shows
 * the label name.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.LabelBean;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.view.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeMiddleAdapter extends RecyclerView.Adapter<HomeMiddleAdapter.ViewHolder> {

    private Context context;
    private List<LabelBean.BigsBean> dataList = new ArrayList<>();
    private ItemOnClickListener itemOnClickListener;

    /**
     * Keeps the caller's page list as given; HomeFragment's click listener reads the same list by
     * the same positions.
     */
    public HomeMiddleAdapter(Context context, List<LabelBean.BigsBean> dataList, ItemOnClickListener itemOnClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_middle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder != null) {
            LabelBean.BigsBean bigsBean = dataList.get(position);
            String url = bigsBean.getLabelBigUrl();
            // Empty URL comes from the all-blank page built when no labels were returned: default
            // image, no text.
            if (url.equals("")) {
                holder.imageView.setImageUrl(context, url, holder.imageView, R.mipmap.ic_small_img_default, R.mipmap.ic_small_img_default);
                holder.textView.setText("");
            } else {
                // "1" marks a filler after the last real label; INVISIBLE keeps its cell space, so
                // real labels stay in their grid positions.
                if (url.equals("1")) {
                    holder.imageView.setImageUrl(context, url, holder.imageView, R.mipmap.ic_small_img_default, R.mipmap.ic_small_img_default);
                    holder.textView.setText("");
                    holder.imageView.setVisibility(View.INVISIBLE);
                    holder.textView.setVisibility(View.INVISIBLE);
                } else {
                    holder.imageView.setImageUrl(context, Contants.IMG_BASEURL + url, holder.imageView, R.mipmap.ic_small_img_default, R.mipmap.ic_small_img_default);
                    holder.textView.setText(PubFun.filterNull(bigsBean.getLabelBigName()));
                    // A holder last bound to a placeholder was hidden.
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.VISIBLE);
                }
            }

            // The position captured at bind time is the index within this page, which the listener
            // uses against the same page list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClickListener != null) {
                        itemOnClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private NetImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (NetImageView) itemView.findViewById(R.id.item_home_middle_img);
            textView = (TextView) itemView.findViewById(R.id.item_home_middle_text);
        }
    }
}
