/*
 * Shows the current user's locally saved drafts on two swipeable pages, one for product drafts and
 * one for business drafts, with each row showing a saved date. onCreate reads both draft tables
 * from app.finalDb, filtered by the user id, and copies the dates into string lists. Each list is
 * wrapped in a RecyclerView with MyRecyclerAdapter, and the two RecyclerViews are handed to
 * MyAdapter for the pager, which the tab strip then follows. Tapping a row opens the matching
 * publish screen with the draft's id and closes this screen. The date lists and bean lists must
 * stay index-aligned, because a row position is used to index the bean list.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BusinessInfoBean;
import icoo.cc.chinagroup.bean.ProductInfoBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.ui.publish.BusinessPublishActivity;
import icoo.cc.chinagroup.ui.publish.PersonPublishActivity;
import icoo.cc.chinagroup.view.SlidingTabLayout;
import icoo.cc.chinagroup.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的草稿
 */
public class MyDraftActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null until then.
     */
    @Bind(R.id.my_draft_SlidingTabLayout)
    SlidingTabLayout myDraftSlidingTabLayout;
    @Bind(R.id.my_draft_ViewPager)
    WrapContentHeightViewPager myDraftViewPager;

    private MyApplication app;

    /**
     * Dates of product drafts shown on the first page, one per entry of productInfoBeanList in the
     * same order, so row i maps to productInfoBeanList.get(i).
     */
    private List<String> personDateList = new ArrayList<>();
    /**
     * Dates shown on the second page; it holds at most one entry, taken from the first business
     * draft.
     */
    private List<String> businessDateList = new ArrayList<>();
    /**
     * Result of the database query, kept so that tap handlers can look up the draft behind a row.
     */
    private List<ProductInfoBean> productInfoBeanList;
    private List<BusinessInfoBean> businessInfoBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitlebar(R.string.my_draft_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // bind looks the ids up in the activity's views, so the layout must be inflated first.
        inflate(R.layout.activity_my_draft);
        ButterKnife.bind(this);
        app = MyApplication.getInstance();

        //产品草稿
        productInfoBeanList = app.finalDb.findAllByWhere(ProductInfoBean.class, "userId='" + app.getUserId_2() + "'");
        // The where clause matches drafts whose userId equals app.getUserId_2(); a null or empty
        // result leaves personDateList empty, giving an empty first page.
        if (productInfoBeanList != null && !productInfoBeanList.isEmpty()) {
            for (ProductInfoBean bean : productInfoBeanList) {
                personDateList.add(bean.getDate());
            }
        }

        //企业草稿
        businessInfoBeanList = app.finalDb.findAllByWhere(BusinessInfoBean.class, "userId='" + app.getUserId_2() + "'");
        // Only the first business draft is listed, so the second page shows zero or one row and a
        // tap there always resolves to index 0.
        if (businessInfoBeanList != null && !businessInfoBeanList.isEmpty()) {
            businessDateList.add(businessInfoBeanList.get(0).getDate());
        }

        // Page order matters: index 0 holds product drafts and index 1 holds business drafts,
        // matching the titles returned by MyAdapter.getPageTitle.
        List<View> viewList = new ArrayList<View>(2);
        RecyclerView recyclerView1 = new RecyclerView(context);
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        MyRecyclerAdapter adapter1 = new MyRecyclerAdapter(personDateList);
        adapter1.setItemOnClickListener(new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the row index in personDateList, which lines up with
                // productInfoBeanList because the dates were copied in list order.
                ProductInfoBean bean = productInfoBeanList.get(position);
                Intent intent = new Intent(context, PersonPublishActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
                // Calling finish after startActivity closes the draft list, so going back from the
                // publish screen does not return here.
                finish();
            }
        });
        recyclerView1.setAdapter(adapter1);
        viewList.add(recyclerView1);
        RecyclerView recyclerView2 = new RecyclerView(context);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        MyRecyclerAdapter adapter2 = new MyRecyclerAdapter(businessDateList);
        adapter2.setItemOnClickListener(new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                BusinessInfoBean bean = businessInfoBeanList.get(position);
                Intent intent = new Intent(context, BusinessPublishActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
                finish();
            }
        });
        recyclerView2.setAdapter(adapter2);
        viewList.add(recyclerView2);

        myDraftViewPager.setAdapter(new MyAdapter(viewList));
        myDraftSlidingTabLayout.setCustomTabView(R.layout.tab_home_search_indicator, R.id.tab_home_search_tv);
        myDraftSlidingTabLayout.setSelectedIndicatorColors(resources.getColor(R.color.c16));
        myDraftSlidingTabLayout.setDistributeEvenly(true); //设置均分页签
        // The pager already has its adapter when it is linked here, so the tabs can take their
        // titles from MyAdapter.getPageTitle.
        myDraftSlidingTabLayout.setViewPager(myDraftViewPager);
        myDraftSlidingTabLayout.setBackgroundColor(Color.WHITE); //设置背景色
    }


    /**
     * Pager adapter over a fixed list of already-built views; each page key is the View itself,
     * which is why isViewFromObject compares by identity.
     */
    private class MyAdapter extends PagerAdapter {

        private List<View> viewList = null;

        public MyAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the prebuilt view for the position to the pager and returns it as the page key; the
         * same view instance is reused whenever the page is recreated.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        /**
         * Only detaches the view; it stays in viewList, so instantiateItem can add it back later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond 1 get an empty title; with two views, only 0 and 1 occur.
            return position == 0 ? resources.getString(R.string.my_draft_person)
                    : position == 1 ? resources.getString(R.string.my_draft_business)
                    : "";
        }
    }

    /**
     * List adapter showing one date string per row and reporting taps by row position through
     * ItemOnClickListener.
     */
    private class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {

        private List<String> dateStr;
        private ItemOnClickListener itemOnClickListener;

        /**
         * A null listener makes taps do nothing, because onBindViewHolder checks it at click time.
         */
        public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
            this.itemOnClickListener = itemOnClickListener;
        }

        /**
         * Keeps a reference to the given list rather than a copy, so the rows reflect that list's
         * contents.
         */
        public MyRecyclerAdapter(List<String> dateStr) {
            this.dateStr = dateStr;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_draft, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position is captured as final when the row is bound, and the click reports that
            // bound index.
            if (holder != null) {
                holder.textView.setText(dateStr.get(position));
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
            // Row count tracks dateStr, so an empty list yields an empty page.
            return dateStr.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                // item_my_draft must contain item_my_draft_date as a TextView for the cast and
                // setText to work.
                textView = (TextView) itemView.findViewById(R.id.item_my_draft_date);
            }
        }
    }

}
