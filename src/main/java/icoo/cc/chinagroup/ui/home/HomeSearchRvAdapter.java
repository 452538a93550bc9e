/*
 * Binds a list of business records into recycler rows that show image, name, location, type and
 * rating, with an optional checkbox for multi-selection. Each row's checkbox writes its state
 * straight into the bound record's check flag, so the selection lives in the list itself and not
 * in the views. getCheckedOrgIdList and setSelectAll read and write that same flag. Row clicks are
 * passed to the supplied listener as the adapter position.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.view.NetImageView;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchRvAdapter extends RecyclerView.Adapter<HomeSearchRvAdapter.ViewHolder> {

    /**
     * Holds the caller's own list reference, so binding and the item count follow whatever the
     * caller puts in it once the adapter is notified.
     */
    private List<BusinessBean> businessBeanList = null;
    private ItemOnClickListener itemOnClickListener;
    private Context context;
    /**
     * Read on every bind, so after setMulChoice the rows already on screen keep their old checkbox
     * visibility until they are rebound.
     */
    private boolean isMulChoice; //是否显示复选框

    public HomeSearchRvAdapter(Context context, List<BusinessBean> businessBeanList, ItemOnClickListener itemOnClickListener, boolean isMulChoice) {
        this.businessBeanList = businessBeanList;
        this.itemOnClickListener = itemOnClickListener;
        this.context = context;
        this.isMulChoice = isMulChoice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_search_rv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder != null) {
            final BusinessBean bean = businessBeanList.get(position);
            if (bean != null) {
                String url = Contants.IMG_BASEURL + bean.getImgUrl();
                holder.item_home_search_icon.setImageUrl(context, url, holder.item_home_search_icon, R.mipmap.ic_small_img_default, R.mipmap.ic_small_img_default);
                holder.item_home_search_name.setText(bean.getName());
                holder.item_home_search_location.setText(bean.getLocation());
                holder.item_home_search_type.setText(bean.getType());
                holder.item_home_search_rating.setRating(bean.getRating());

                // A new listener is made on each bind and captures this bind's position, so the
                // index sent to itemOnClickListener is the position the row was last bound at.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(position);
                        }
                    }
                });

                //控制复选框
                holder.checkBox.setOnCheckedChangeListener(null);
                // The listener was cleared on the line above so that this setChecked on a recycled
                // holder does not fire the previous record's listener and overwrite that record's
                // flag.
                holder.checkBox.setChecked(bean.isCheck());
                holder.checkBox.setVisibility(isMulChoice ? View.VISIBLE : View.GONE);
                // Captures this row's bean, so toggling the box changes only the record the row
                // currently shows.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        bean.setCheck(isChecked);
                    }
                });
            }
        }

    }

    /**
     * Walks the whole list in order and collects the org id of each record whose check flag is
     * set, giving an empty list when none are checked; for example, flags true, false, true give
     * the ids of the first and third records.
     */
    public List<String> getCheckedOrgIdList() { //获取到已选择的商家id
        List<String> orgIdList = new ArrayList();
        int size = businessBeanList.size();
        for (int i = 0; i < size; i++) {
            BusinessBean bean = businessBeanList.get(i);
            if (bean.isCheck()) {
                orgIdList.add(bean.getOrgId());
            }
        }
        return orgIdList;
    }

    /**
     * Sets the flag on every record only; the visible boxes change once the rows are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectAll(boolean isChecked) { //是否全选
        int size = businessBeanList.size();
        for (int i = 0; i < size; i++) {
            BusinessBean bean = businessBeanList.get(i);
            bean.setCheck(isChecked);
        }
    }

    public boolean isMulChoice() {
        return isMulChoice;
    }

    public void setMulChoice(boolean mulChoice) {
        isMulChoice = mulChoice;
    }

    @Override
    public int getItemCount() {
        return businessBeanList.size();
    }

    /**
     * Looks up each child view once when the row is created, so later binds reuse these
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private NetImageView item_home_search_icon; //商家头像
        private TextView item_home_search_name; //商家名称
        private TextView item_home_search_location; //商家地点
        private TextView item_home_search_type; //商家类型
        private ProperRatingBar item_home_search_rating; //商家评分
        private CheckBox checkBox; //复选框

        public ViewHolder(View itemView) {
            super(itemView);
            item_home_search_icon = (NetImageView) itemView.findViewById(R.id.item_home_search_icon);
            item_home_search_name = (TextView) itemView.findViewById(R.id.item_home_search_name);
            item_home_search_location = (TextView) itemView.findViewById(R.id.item_home_search_location);
            item_home_search_type = (TextView) itemView.findViewById(R.id.item_home_search_type);
            item_home_search_rating = (ProperRatingBar) itemView.findViewById(R.id.item_home_search_rating);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_home_search_CheckBox);
        }
    }

}
