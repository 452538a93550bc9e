/*
 * Displays HomeBottomBean entries as rows with an image, title, text, price, a logo badge and an
 * optional check box. Check state lives in each bean, not in the views: binding copies it into the
 * box and the box's listener writes changes back. That lets getCheckedMessIdList and setSelectAll
 * work on the beans directly. The multi-choice flag only decides the check box's visibility at
 * bind time.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.view.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomAdapter extends RecyclerView.Adapter<HomeBottomAdapter.ViewHolder> {
    /**
     * Holds the same list object the constructor receives, so later changes the caller makes to
     * that list are what getItemCount and binding see.
     */
    private List<HomeBottomBean> homeBottomBeanList = new ArrayList<>();
    private Context context;
    private ItemOnClickListener itemOnClickListener;
    private boolean isMulChoice;

    public HomeBottomAdapter(Context context, List<HomeBottomBean> homeBottomBeanList, ItemOnClickListener itemOnClickListener,
                             boolean isMulChoice) {
        this.homeBottomBeanList = homeBottomBeanList;
        this.itemOnClickListener = itemOnClickListener;
        this.context = context;
        this.isMulChoice = isMulChoice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        // A null entry returns early and leaves the row showing whatever the recycled holder last
        // bound.
        final HomeBottomBean bean = homeBottomBeanList.get(position);
        if (bean == null) {
            return;
        }

        holder.img.setImageUrl(context, bean.getImgUrl(), holder.img, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
        holder.title.setText(bean.getTitle());
        holder.data.setText(bean.getData());
        holder.price.setText(bean.getPrice());
        // INVISIBLE rather than GONE keeps the badge's space in the row layout when it is hidden.
        holder.logo.setVisibility(bean.isLogo() ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    // position is fixed when the row is bound; if the list changes without a
                    // rebind, the reported index can point at a different bean.
                    itemOnClickListener.onItemClick(position);
                }
            }
        });

        // Detach the recycled holder's listener so setChecked doesn't update the previous bean
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(bean.isCheck());
        // GONE removes the box from the layout entirely when multi-choice is off.
        holder.checkBox.setVisibility(isMulChoice ? View.VISIBLE : View.GONE);
        // Each toggle writes straight into the bean captured for this bind and notifies nothing;
        // the flag is read later by getCheckedMessIdList.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setCheck(isChecked);
            }
        });

    }

    /**
     * Collects the messIds of checked beans in list order. For example, beans A (checked, "1"), B
     * (unchecked) and C (checked, "3") give ["1", "3"]; with no checks the result is empty.
     */
    public List<String> getCheckedMessIdList() {

        List<String> messList = new ArrayList<>();
        int size = homeBottomBeanList.size();
        for (int i = 0; i < size; i++) {
            HomeBottomBean bean = homeBottomBeanList.get(i);
            if (bean.isCheck()) {
                messList.add(bean.getMessId());
            }
        }

        return messList;
    }

    /**
     * Changes only the beans; visible check boxes show the new state once their rows are rebound,
     * for example after notifyDataSetChanged.
     */
    public void setSelectAll(boolean selectAll) {

        int size = homeBottomBeanList.size();
        for (int i = 0; i < size; i++) {
            HomeBottomBean bean = homeBottomBeanList.get(i);
            bean.setCheck(selectAll);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private NetImageView img;
        private TextView title;
        private TextView data;
        private TextView price;
        private ImageView logo;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_home_bottom_CheckBox);
            img = (NetImageView) itemView.findViewById(R.id.item_home_bottom_img);
            title = (TextView) itemView.findViewById(R.id.item_home_bottom_title);
            data = (TextView) itemView.findViewById(R.id.item_home_bottom_data);
            price = (TextView) itemView.findViewById(R.id.item_home_bottom_price);
            logo = (ImageView) itemView.findViewById(R.id.item_home_bottom_logo);
        }
    }

    public boolean isMulChoice() {
        return isMulChoice;
    }

    /**
     * Like setSelectAll, this takes effect on visible rows only when they are rebound.
     */
    public void setMulChoice(boolean mulChoice) {
        isMulChoice = mulChoice;
    }

    @Override
    public int getItemCount() {
        return homeBottomBeanList.size();
    }
}
