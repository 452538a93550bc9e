/*
 * Shows a convenience page: an auto-scrolling banner in the relative layout and, below it in the
 * linear layout, one section per category of organisations fetched for the stored country and
 * city. onCreateView and the title-bar refresh button each clear both containers and then fire two
 * independent requests. Each success handler rebuilds only its own container from the shared field
 * lists, so the two responses can arrive in either order. The first record of the category
 * response becomes a featured 4-column section capped at four items, and each later record becomes
 * a 5-column section capped at five. "More" links open ItemAllActivity with every category title
 * and the section's record index, and item taps open CompanyDetailActivity with the organisation
 * id.
 */
package icoo.cc.chinagroup.ui.convenience;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BannerListBean;
import icoo.cc.chinagroup.bean.ConvenienceListBean;
import icoo.cc.chinagroup.ui.base.BaseFragment;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.home.HomeSearchActivity;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.utils.BitmapUtils;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ViewFindUtils;
import icoo.cc.chinagroup.view.SimpleImageBanner;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Uses context, resources and network inherited from BaseFragment. The fields below are written by
 * the response handlers and read later by click listeners, so they always reflect the last
 * response that parsed.
 */
public class ConvenienceFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; the title bar is looked up in it, and it is passed on to
     * initBannerView.
     */
    private View view;
    /**
     * Holds the category sections; rebuilt in full on each successful convenience response.
     */
    private LinearLayout ll;
    /**
     * Holds the single banner view; emptied before each banner rebuild so banners do not stack.
     */
    private RelativeLayout rl;
    /**
     * Adapter of the most recently built featured section; kept as a field for the notify step at
     * the end of the response handler.
     */
    private MyBigAdapter adapter1;
    /**
     * Each later section gets its own MySmallAdapter, so after the build loop this field refers
     * only to the last one created.
     */
    private MySmallAdapter adapter2;

    /**
     * Banner records with bannerBelong "2", or one blank record when the server sent none. The
     * banner, its indicator count and its click handler all read this same list, so it is cleared
     * and refilled in place.
     */
    private List<BannerListBean.RecordsBean> recordsBeanList = new ArrayList<>();
    /**
     * Indexed by record position in the last convenience response: slot i holds record i's
     * category, or stays null when that record or its category is empty. Sent whole to
     * ItemAllActivity together with a position into it.
     */
    private String[] categoryStr;

    /**
     * Organisations of record 0, shown by the featured section; its adapter and click handler both
     * index this same list.
     */
    private List<ItemConvenienceBean> itemConvenienceList1 = new ArrayList<>();
    /**
     * One organisation sublist per later record that has a category, in record order, aligned
     * index for index with itemConvenienceTitleList2.
     */
    private List<List<ItemConvenienceBean>> itemConvenienceList2 = new ArrayList<>();
    /**
     * Receives only record 0's category when it is non-empty, so it holds zero or one entries; one
     * entry means a featured section is drawn.
     */
    private List<String> itemConvenienceTitleList1 = new ArrayList<>();
    /**
     * Titles of later records with a non-empty category, one per section below the featured one.
     */
    private List<String> itemConvenienceTitleList2 = new ArrayList<>();

    /**
     * Source of the stored location; set in onCreateView before the first request reads it.
     */
    private SharedPreferencesManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before requestConvenienceData runs, since that reads country and city from
        // it.
        manager = SharedPreferencesManager.getInstance(context);
        view = inflater.inflate(R.layout.fragment_convenience, container, false);
        initTitlebar(view);
        ll = (LinearLayout) view.findViewById(R.id.convenience_ll);
        rl = (RelativeLayout) view.findViewById(R.id.convenience_rl);

        // Emptied here and refilled only when each response arrives, so until then, or if a
        // request fails, no banner or sections are shown.
        rl.removeAllViews();
        ll.removeAllViews();

        // Both calls only enqueue their requests; neither waits for the other.
        requestBannerData();
        requestConvenienceData();


        return view;
    }

    /**
     * Configures a pull-to-refresh frame: the header stays visible while refreshing, only
     * pull-down refresh is enabled, and a progress bar is inflated as the header.
     */
    private void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Same two requests as the title-bar refresh but without emptying the containers
                // first; each success handler clears its own container before rebuilding.
                requestBannerData();
                requestConvenienceData();

            }
        });
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        // Inflated with no parent because the frame adopts it as its header view.
        ProgressBar progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ptrFrameLayout.setHeaderView(progressBar);
    }

    /**
     * Posts the stored country and city to getFrontList and, on success, rebuilds every category
     * section in ll from the response.
     */
    private void requestConvenienceData() {
        // An empty stored value falls back to the default_ key; if both are empty, an empty string
        // is sent.
        String countryName = manager.getString("countryName", "");
        if (countryName.equals("")) {
            countryName = manager.getString("default_countryName", "");
        }
        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }

        // Both keys are always present in the body, possibly as empty strings.
        Map<String, Object> params = new HashMap<>();
        params.put("countryName", countryName);
        params.put("cityName", cityName);

        // Only onSuccess acts; onFailure and OnError are empty, so a failed load leaves ll as it
        // was.
        network.init().getFrontList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Gson returns null for a JSON null, in which case nothing is cleared or rebuilt.
                ConvenienceListBean convenienceListBean = new Gson().fromJson(data, ConvenienceListBean.class);
                if (convenienceListBean != null) {

                    // All derived lists and section views are reset before parsing, so a refresh
                    // replaces rather than appends.
                    itemConvenienceList1.clear();
                    itemConvenienceList2.clear();
                    itemConvenienceTitleList1.clear();
                    itemConvenienceTitleList2.clear();
                    ll.removeAllViews();

                    List<ConvenienceListBean.RecordsBean> recordList = convenienceListBean.getRecords();

                    if (recordList != null && !recordList.isEmpty()) {

                        int size = recordList.size();//list集合长度
                        // One slot per record even when some are skipped, so slot indices match
                        // record positions.
                        categoryStr = new String[size];

                        for (int i = 0; i < size; i++) {

                            ConvenienceListBean.RecordsBean recordsBean = recordList.get(i);

                            // A null record leaves its categoryStr slot null and adds neither a
                            // title nor a sublist, which keeps titles and sublists aligned.
                            if (recordsBean != null) {

                                String category = recordsBean.getCategory();

                                if (!TextUtils.isEmpty(category)) {
                                    categoryStr[i] = category;

                                    // Only record 0 adds to the first title list, so that list
                                    // ends with at most one entry.
                                    if (i == 0) {
                                        itemConvenienceTitleList1.add(category);
                                    } else {
                                        itemConvenienceTitleList2.add(category);
                                    }
                                }


                                List<ConvenienceListBean.RecordsBean.OrgsBean> orgsBeanList = recordsBean.getOrgs();

                                if (orgsBeanList != null && !orgsBeanList.isEmpty()) {

                                    // Collects this record's organisations; only filled for
                                    // records after the first.
                                    List<ItemConvenienceBean> list = new ArrayList<ItemConvenienceBean>();

                                    int length = orgsBeanList.size();

                                    for (int j = 0; j < length; j++) {


                                        ConvenienceListBean.RecordsBean.OrgsBean orgsBean = orgsBeanList.get(j);


                                        if (orgsBean != null) {

                                            ItemConvenienceBean itemConvenienceBean = new ItemConvenienceBean();


                                            itemConvenienceBean.setName(PubFun.filterNull(orgsBean.getOrgName()));
                                            itemConvenienceBean.setImgUrl(PubFun.filterNull(orgsBean.getOrgLogoUrl()));

                                            // Only the first label becomes the type name; with no
                                            // labels the type name is left unset.
                                            List<String> labelsList = orgsBean.getLabels();
                                            if (labelsList != null && !labelsList.isEmpty()) {
                                                itemConvenienceBean.setTypeName(PubFun.filterNull(labelsList.get(0)));
                                            }

                                            itemConvenienceBean.setOrgId(PubFun.filterNull(orgsBean.getOrgId()));


                                            // Record 0 is the featured category: its orgs go into
                                            // one flat list for the 4-column section. Each later
                                            // record instead gets its own sublist, so
                                            // itemConvenienceList2 holds one list per later record
                                            // that has a category.
                                            if (i == 0) {
                                                itemConvenienceList1.add(itemConvenienceBean);
                                            } else {
                                                list.add(itemConvenienceBean);
                                            }

                                        }
                                    }

                                    // Added under the same condition that added the title, so
                                    // index k of itemConvenienceList2 matches index k of
                                    // itemConvenienceTitleList2.
                                    if (i != 0 && !TextUtils.isEmpty(category)) {
                                        itemConvenienceList2.add(list);
                                    }

                                } else if (i != 0 && !TextUtils.isEmpty(category)) {
                                    // A later titled record with no organisations still gets an
                                    // empty sublist to keep the pairing; its section shows a title
                                    // over an empty grid.
                                    itemConvenienceList2.add(new ArrayList<ItemConvenienceBean>());
                                }


                            }

                        }


                        // Drawn only when record 0 had a non-empty category; otherwise its
                        // organisations are still collected but not shown.
                        if (itemConvenienceTitleList1 != null && itemConvenienceTitleList1.size() == 1) {


                            final String title = itemConvenienceTitleList1.get(0);


                            LayoutInflater inflater = LayoutInflater.from(context);
                            // Inflated against ll for its layout params but not attached; addView
                            // below attaches it once it is filled.
                            View item = inflater.inflate(R.layout.item_convenience, ll, false);


                            TextView name = (TextView) item.findViewById(R.id.item_convenience_name);
                            TextView more = (TextView) item.findViewById(R.id.item_convenience_more);
                            RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.item_convenience_rv);

                            // The featured section always comes from record 0, so its position is
                            // 0.
                            more.setTag(0);
                            more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Read back from the tag so ItemAllActivity can pick the
                                    // tapped category out of the whole categoryStr array.
                                    int position = (int) more.getTag();

                                    Intent intent = new Intent(context, ItemAllActivity.class);
                                    intent.putExtra("categoryStr", categoryStr);
                                    intent.putExtra("position", position);
                                    startActivity(intent);

                                }
                            });


                            name.setText(title);


                            // Four columns match MyBigAdapter's cap of four items, so the featured
                            // section fills at most one row.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                            recyclerView.setLayoutManager(gridLayoutManager);

                            // The adapter and this click handler share itemConvenienceList1, so
                            // the position the adapter reports indexes the same list.
                            adapter1 = new MyBigAdapter(context, itemConvenienceList1, new ItemOnClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                    ItemConvenienceBean bean = itemConvenienceList1.get(position);
                                    if (bean != null) {
                                        String orgId = bean.getOrgId();
                                        // An organisation with an empty id opens nothing.
                                        if (!TextUtils.isEmpty(orgId)) {

                                            Intent intent = new Intent(context, CompanyDetailActivity.class);
                                            intent.putExtra("orgId", orgId);
                                            startActivity(intent);
                                        }

                                    }
                                }
                            });
                            recyclerView.setAdapter(adapter1);


                            ll.addView(item);

                        }


                        // One section per later titled record, in record order.
                        if (itemConvenienceTitleList2 != null && !itemConvenienceTitleList2.isEmpty()) {


                            int size1 = itemConvenienceTitleList2.size();//list集合长度

                            for (int i = 0; i < size1; i++) {

                                LayoutInflater inflater = LayoutInflater.from(context);
                                View item = inflater.inflate(R.layout.item_convenience, ll, false);


                                TextView name = (TextView) item.findViewById(R.id.item_convenience_name);
                                TextView more = (TextView) item.findViewById(R.id.item_convenience_more);
                                RecyclerView recyclerView = (RecyclerView) item.findViewById(R.id.item_convenience_rv);

                                // The tag maps the section back to its record index in
                                // categoryStr, where its title stands: records with an empty
                                // category have no section.
                                more.setTag(Arrays.asList(categoryStr).indexOf(itemConvenienceTitleList2.get(i)));
                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The record index stored in the tag, not the section
                                        // index; for example, if record 1 has an empty category,
                                        // the first small section carries position 2.
                                        int position = (int) more.getTag();

                                        Intent intent = new Intent(context, ItemAllActivity.class);
                                        intent.putExtra("categoryStr", categoryStr);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });


                                name.setText(itemConvenienceTitleList2.get(i));


                                // Five columns match MySmallAdapter's cap of five, so each later
                                // section shows at most one row.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                                recyclerView.setLayoutManager(gridLayoutManager);

                                // A section-local copy, so each adapter and its click handler read
                                // their own list rather than the shared nested field.
                                final List<ItemConvenienceBean> list = new ArrayList<>();

                                if (itemConvenienceList2 != null && !itemConvenienceList2.isEmpty()) {
                                    // Section i pairs title i with org sublist i: each later record
                                    // with a category adds one of each, an empty sublist when it
                                    // has no orgs.
                                    list.addAll(itemConvenienceList2.get(i));
                                }


                                adapter2 = new MySmallAdapter(context, list, new ItemOnClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        ItemConvenienceBean bean = list.get(position);

                                        if (bean != null) {
                                            String orgId = bean.getOrgId();
                                            if (!TextUtils.isEmpty(orgId)) {

                                                Intent intent = new Intent(context, CompanyDetailActivity.class);
                                                intent.putExtra("orgId", orgId);
                                                startActivity(intent);
                                            }
                                        }


                                    }
                                });
                                recyclerView.setAdapter(adapter2);

                                ll.addView(item);

                            }
                        }

                        // Either field is still null if no section of that kind has been built
                        // since the fragment was created.
                        if (adapter1 != null) {
                            adapter1.notifyDataSetChanged();
                        }
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }

                    }

                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }


    /**
     * Sets up the title bar: the left icon opens HomeSearchActivity, and the right text shows a
     * refresh icon and reloads both the banner and the category sections.
     */
    private void initTitlebar(View view) {
        RelativeLayout convenience_titlebar = (RelativeLayout) view.findViewById(R.id.convenience_titlebar);
        ImageView left = (ImageView) convenience_titlebar.findViewById(R.id.titlebar_left);
        TextView right = (TextView) convenience_titlebar.findViewById(R.id.titlebar_right);
        TextView title = (TextView) convenience_titlebar.findViewById(R.id.titlebar_title);
        title.setText(R.string.titlebar_convenience);

        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeSearchActivity.class);
                startActivity(intent);
            }
        });

        // Placed to the left of the right-hand text.
        Drawable drawable = resources.getDrawable(R.mipmap.title_refresh);
        right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Emptied right away, as in onCreateView; each success handler clears its own
                // container again before refilling, so one response never stacks on top of
                // another.
                rl.removeAllViews();
                ll.removeAllViews();

                requestBannerData();
                requestConvenienceData();

            }
        });
    }


    /**
     * Builds a banner from recordsBeanList and places it in rl. The indicator is sized from the
     * same list, so the list must be filled before this is called.
     */
    private void initBannerView(View view) {

        View bannerView = LayoutInflater.from(context).inflate(R.layout.view_convenience_banner, rl, false);

        SimpleImageBanner banner = ViewFindUtils.find(bannerView, R.id.convenience_banner);
        // Scrolling starts as soon as the source is set.
        banner.setSource(recordsBeanList).startScroll();
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Any exception while reading the record or launching the link, such as no
                // activity able to handle the URI, is printed and the tap is ignored.
                try {

                    String url = recordsBeanList.get(position).getBannerLinkUrl();
                    // The blank placeholder record has an empty link, so tapping it does nothing.
                    if (!TextUtils.isEmpty(url)) {

                        Intent intent = new Intent();
                        // The standard view action, so the system picks a handler from the link's
                        // scheme.
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

        FlycoPageIndicaor indicator = ViewFindUtils.find(bannerView, R.id.convenience_indicator_circle);
        // The indicator page count equals the number of banner records; for example, three records
        // give three pages.
        indicator.setViewPager(banner.getViewPager(), recordsBeanList.size());

        rl.addView(bannerView);
    }


    /**
     * Fetches banners with no request parameters and, on success, keeps only those whose
     * bannerBelong is "2", then rebuilds the banner in rl. Failures and errors leave rl as it was.
     */
    private void requestBannerData() {

        network.init().bannerList(network.setRequestBody(null)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                BannerListBean bannerListBean = new Gson().fromJson(data, BannerListBean.class);
                if (bannerListBean != null) {
                    // Cleared only once a response has parsed, so a failed request keeps the
                    // previous records.
                    recordsBeanList.clear();

                    List<BannerListBean.RecordsBean> list = bannerListBean.getRecords();

                    if (list != null && !list.isEmpty()) {

                        int size = list.size();//list集合长度


                        for (int i = 0; i < size; i++) {
                            BannerListBean.RecordsBean recordsBean = list.get(i);
                            if (recordsBean != null) {

                                String bannerBelong = recordsBean.getBannerBelong();

                                // isEmpty also covers null, so equals is never called on a null
                                // value.
                                if (!TextUtils.isEmpty(bannerBelong) && bannerBelong.equals("2")) {
                                    recordsBeanList.add(recordsBean);
                                }
                            }
                        }

                    } else {
                        // With no records at all, one blank record is shown so the banner still
                        // has a page; if records exist but none match, the list stays empty.
                        BannerListBean.RecordsBean recordsBean = new BannerListBean.RecordsBean();
                        recordsBean.setBannerImgUrl("");
                        recordsBean.setBannerLinkUrl("");
                        recordsBeanList.add(recordsBean);
                    }
                    //加载顶部Banner窗口
                    rl.removeAllViews();
                    // rl was emptied just above, so exactly one banner view is present afterwards.
                    initBannerView(view);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));

    }


    /**
     * Adapter for the featured section: at most four organisations shown as image, name and type,
     * each image rounded and combined with the convenience_tuijian bitmap.
     */
    private class MyBigAdapter extends RecyclerView.Adapter<MyBigAdapter.ViewHolder> {
        /**
         * The fragment's itemConvenienceList1 itself, so clearing or refilling that list changes
         * what this adapter reports.
         */
        private List<ItemConvenienceBean> itemConvenienceBeanList = null;
        /**
         * Used for the Glide requests made while binding.
         */
        private Context context;
        private ItemOnClickListener itemOnClickListener;

        public MyBigAdapter(Context context, List<ItemConvenienceBean> itemConvenienceBeanList, ItemOnClickListener itemOnClickListener) {
            this.itemConvenienceBeanList = itemConvenienceBeanList;
            this.context = context;
            this.itemOnClickListener = itemOnClickListener;
        }


        @Override
        public MyBigAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_item_convenience, parent, false);

            return new MyBigAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyBigAdapter.ViewHolder holder, final int position) {
            if (holder != null) {

                ItemConvenienceBean bean = itemConvenienceBeanList.get(position);


                if (bean != null) {


                    // The stored relative image path is appended to the base URL.
                    final String url = Contants.IMG_BASEURL + bean.getImgUrl();


                    // Loaded as a bitmap so setResource below receives a Bitmap it can
                    // post-process; the placeholder shows while loading and on failure.
                    Glide.with(context).load(url).asBitmap()
                            .placeholder(R.mipmap.ic_big_img_default)// 占位图
                            .error(R.mipmap.ic_big_img_default) //失败图
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Corners are rounded first, then the rounded bitmap and the
                                    // decoded convenience_tuijian resource go to toConformBitmap,
                                    // whose result is shown.
                                    Bitmap bitmap = BitmapUtils.getRoundedCornerBitmap(resource, 30);
                                    // Decoded again for every item bound.
                                    Bitmap tuijian = BitmapFactory.decodeResource(resources, R.mipmap.convenience_tuijian);
                                    holder.imageView.setImageBitmap(BitmapUtils.toConformBitmap(bitmap, tuijian));
                                }
                            });


                    holder.textView1.setText(bean.getName());
                    holder.textView2.setText(bean.getTypeName());

                    // The bound position is captured, and the fragment's handler uses it to index
                    // itemConvenienceList1, the same list this adapter reads.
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
        }


        @Override
        public int getItemCount() {

            int size = itemConvenienceBeanList.size();

            // Caps the count at four: ten organisations show four items, two show two.
            if (size > 4) {
                size = 4;
            }

            return size;
        }


        /**
         * Caches the image and two text views of one item_item_convenience row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView textView1;
            private TextView textView2;


            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.item_item_convenience_iv);
                textView1 = (TextView) itemView.findViewById(R.id.item_item_convenience_tv1);
                textView2 = (TextView) itemView.findViewById(R.id.item_item_convenience_tv2);


            }
        }
    }


    /**
     * Adapter for each later section: at most five organisations with rounded images and no
     * overlay.
     */
    private class MySmallAdapter extends RecyclerView.Adapter<MySmallAdapter.ViewHolder> {
        /**
         * The section-local copy made in requestConvenienceData, not a shared field.
         */
        private List<ItemConvenienceBean> itemConvenienceBeanList = null;
        private Context context;
        private ItemOnClickListener itemOnClickListener;

        public MySmallAdapter(Context context, List<ItemConvenienceBean> itemConvenienceBeanList, ItemOnClickListener itemOnClickListener) {
            this.itemConvenienceBeanList = itemConvenienceBeanList;
            this.context = context;
            this.itemOnClickListener = itemOnClickListener;
        }


        @Override
        public MySmallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_item_convenience_1, parent, false);

            return new MySmallAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MySmallAdapter.ViewHolder holder, final int position) {
            if (holder != null) {

                ItemConvenienceBean bean = itemConvenienceBeanList.get(position);


                if (bean != null) {


                    // The stored relative image path is appended to the base URL.
                    final String url = Contants.IMG_BASEURL + bean.getImgUrl();

                    // Loaded as a bitmap so setResource can round it; the small placeholder shows
                    // while loading and on failure.
                    Glide.with(context).load(url).asBitmap()
                            .placeholder(R.mipmap.ic_small_img_default)// 占位图
                            .error(R.mipmap.ic_small_img_default) //失败图
                            .centerCrop()
                            .into(new BitmapImageViewTarget(holder.imageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    Bitmap bitmap = BitmapUtils.getRoundedCornerBitmap(resource, 30);
                                    holder.imageView.setImageBitmap(bitmap);

                                }
                            });


                    holder.textView1.setText(bean.getName());
                    holder.textView2.setText(bean.getTypeName());

                    // The captured position indexes the same section-local list in the fragment's
                    // handler.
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
        }


        @Override
        public int getItemCount() {

            int size = itemConvenienceBeanList.size();

            // Caps the count at five: seven organisations show five items, two show two.
            if (size > 5) {
                size = 5;
            }

            return size;
        }


        /**
         * Caches the image and two text views of one item_item_convenience_1 row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView textView1;
            private TextView textView2;


            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.item_item_convenience_1_iv);
                textView1 = (TextView) itemView.findViewById(R.id.item_item_convenience_1_tv1);
                textView2 = (TextView) itemView.findViewById(R.id.item_item_convenience_1_tv2);


            }
        }
    }
}
