/*
 * Builds the home screen from a chain of three requests: banner, then category labels, then the
 * bottom listing, each started only from the previous one's success. When the last one succeeds,
 * the banner, the paged category grid and the listing are bound into one inflated item view, and
 * that view is added to the scroll view. A separate country-list request fills the shared
 * PubFun.countryList. Country and city names come from SharedPreferencesManager, with the user's
 * choice first and the default_ keys as fallback. The refresh button clears the scroll view and
 * restarts the chain at the banner request; a failure at any step ends the chain with nothing
 * added.
 */
package icoo.cc.chinagroup.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BannerListBean;
import icoo.cc.chinagroup.bean.CountryListBean;
import icoo.cc.chinagroup.bean.LabelBean;
import icoo.cc.chinagroup.bean.MyPublishBean;
import icoo.cc.chinagroup.ui.base.BaseFragment;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ViewFindUtils;
import icoo.cc.chinagroup.view.MyScrollview;
import icoo.cc.chinagroup.view.SimpleImageBanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HomeFragment extends BaseFragment {

    private MyScrollview scrollView;
    /**
     * Rebuilt over homeBottomBeanList each time the chain completes.
     */
    private HomeBottomAdapter adapter;
    private SharedPreferencesManager manager;
    /**
     * 首页保存广告数据的集合
     */
    private List<BannerListBean.RecordsBean> recordsBeanList = new ArrayList<>();
    /**
     * 首页保存底部数据的集合
     */
    private List<HomeBottomBean> homeBottomBeanList = new ArrayList<>();
    /**
     * Category labels from labelList, cut into pages of eight by initMiddleView.
     */
    private List<LabelBean.BigsBean> bigsList = new ArrayList<>();
    /**
     * Single view inflated once in onCreateView that holds the banner, the category pager and the
     * bottom list; every refresh rebinds it rather than inflating a new one.
     */
    private View item;
    /**
     * Shows the chosen city, set from preferences at start and from the SelectAreaActivity result.
     */
    private TextView home_titlebar_location_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Chat login is attempted only when both a token and a userId are stored.
        manager = SharedPreferencesManager.getInstance(context);
        String token = manager.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            final String userId = manager.getString("userId", "");
            if (!TextUtils.isEmpty(userId)) {
                // The hash and login run on a plain background thread, so onCreateView returns
                // without waiting for them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String md5 = PubFun.MD5(userId);
                        if (!TextUtils.isEmpty(md5)) {
                            // The password is the first 16 characters of the userId's MD5 digest
                            // string.
                            String md5_16 = md5.substring(0, 16);
                            chatHelper.loginHX(userId, md5_16);
                        }
                    }
                }).start();
            }
        }

        scrollView = (MyScrollview) view.findViewById(R.id.home_sv);
        // Inflated with scrollView as parent only for layout parameters and not attached;
        // initBottomView attaches it once the chain finishes.
        item = LayoutInflater.from(context).inflate(R.layout.view_home_item, scrollView, false);

        //初始化titlebar的布局
        initTitlebarView(view);

        // The scroll view stays empty until initBottomView adds item.
        scrollView.removeAllViews();

        // Starts the banner → labels → listing chain.
        requestBannerData();

        // Independent of the chain; its result is not used for the views built here.
        requestGetCountryList();

        return view;
    }

    /**
     * Keeps only records whose bannerBelong is "1". An empty or missing record list is replaced by
     * one blank record, so the banner has one page. A non-empty list with no "1" record leaves
     * recordsBeanList empty.
     */
    private void requestBannerData() {
        Call<ResponseBody> call = network.init().bannerList(network.setRequestBody(null));
        call.enqueue(network.dealCallback(new MyResponseListener() {

            @Override
            public void onSuccess(JsonElement data) {
                BannerListBean bannerListBean = new Gson().fromJson(data, BannerListBean.class);
                if (bannerListBean != null) {
                    recordsBeanList.clear();
                    List<BannerListBean.RecordsBean> list = bannerListBean.getRecords();
                    if (list == null || list.isEmpty()) {
                        BannerListBean.RecordsBean bean = new BannerListBean.RecordsBean();
                        bean.setBannerImgUrl("");
                        bean.setBannerLinkUrl("");
                        recordsBeanList.add(bean);
                    } else {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            BannerListBean.RecordsBean recordsBean = list.get(i);
                            if (recordsBean != null) {
                                String bannerBelong = recordsBean.getBannerBelong();
                                if (!TextUtils.isEmpty(bannerBelong) && bannerBelong.equals("1")) {
                                    recordsBeanList.add(recordsBean);
                                }
                            }
                        }
                    }
                    // The label request runs only after a parsed banner answer, so banner data is
                    // ready when the views are built.
                    requestMiddleData();
                }
            }

            // Failure and error end the chain here; no later request is sent.
            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }

    /**
     * Replaces bigsList with the server's labels. A null list leaves it empty, which
     * initMiddleView turns into one page of eight blank cells.
     */
    private void requestMiddleData() {
        Call<ResponseBody> call = network.init().labelList(network.setRequestBody(null));
        call.enqueue(network.dealCallback(new MyResponseListener() {

            @Override
            public void onSuccess(JsonElement data) {
                LabelBean labelBean = new Gson().fromJson(data, LabelBean.class);
                if (labelBean != null) {
                    List<LabelBean.BigsBean> bigsBeanList = labelBean.getBigs();
                    bigsList.clear();
                    if (bigsBeanList != null) {
                        bigsList.addAll(bigsBeanList);
                    }
                    // Listing is fetched only after labels, so all three data sets exist when the
                    // views are built.
                    requestBottomListData();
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
     * 获取首页底部数据
     */
    private void requestBottomListData() {

        // Same fallback as the titlebar: the user's chosen country, else the stored default.
        String countryName = manager.getString("countryName", "");
        if (countryName.equals("")) {
            countryName = manager.getString("default_countryName", "");
        }

        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("countryName", countryName);
        params.put("cityName", cityName);
        params.put("guessFlag", "2");
        // Always asks for the first page of ten records; no further pages are loaded.
        params.put("index", "1");
        params.put("pageSize", "10");

        Call<ResponseBody> call = network.init().searchInfoList(network.setRequestBody(params));
        call.enqueue(network.dealCallback(new MyResponseListener() {

            @Override
            public void onSuccess(JsonElement data) {
                MyPublishBean myPublishBean = new Gson().fromJson(data, MyPublishBean.class);
                if (myPublishBean != null) {
                    homeBottomBeanList.clear();
                    // The texts come from the resources held since onCreate: the user may have left
                    // the screen, and the fragment with it, before this answer came.
                    List<MyPublishBean.RecordsBean> recordsBeanList = myPublishBean.getRecords();
                    if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
                        int size = recordsBeanList.size();
                        for (int i = 0; i < size; i++) {
                            MyPublishBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            if (recordsBean != null) {
                                HomeBottomBean bean = new HomeBottomBean();
                                bean.setMessId(PubFun.filterNull(recordsBean.getMessId()));
                                bean.setImgUrl(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getMessImgUrl()));
                                bean.setTitle(PubFun.filterNull(recordsBean.getMessTitle()));
                                // Formats the current time in the same pattern as the string
                                // handed to daysBetween with publishTime.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                                String content = "";
                                // daysBetween yields days, hours and minutes at indexes 0, 1 and
                                // 2; a null result leaves content empty.
                                long[] between = PubFun.daysBetween(df.format(new Date(System.currentTimeMillis())), recordsBean.getPublishTime());
                                if (between != null) {
                                    long between_days = between[0];
                                    long between_hour = between[1];
                                    long between_min = between[2];
                                    int days = Integer.valueOf(String.valueOf(between_days));
                                    // Picks the largest unit that is at least 1. For {0, 3, 20}
                                    // the hours branch gives "city/3" plus the hour-ago text. For
                                    // {0, 0, 0} the less-than-a-minute text is used.
                                    if (days < 1) {
                                        int hours = Integer.valueOf(String.valueOf(between_hour));
                                        if (hours < 1) {
                                            int min = Integer.valueOf(String.valueOf(between_min));
                                            if (min < 1) {
                                                content = PubFun.filterNull(recordsBean.getCityName()) + "/" + (resources.getString(R.string.time_less_than_1_minute));
                                            } else {
                                                content = PubFun.filterNull(recordsBean.getCityName()) + "/" + min + resources.getString(R.string.time_minute_ago);
                                            }
                                        } else {
                                            content = PubFun.filterNull(recordsBean.getCityName()) + "/" + hours + resources.getString(R.string.time_hour_ago);
                                        }
                                    } else {
                                        content = PubFun.filterNull(recordsBean.getCityName()) + "/" + days + resources.getString(R.string.time_day_ago);
                                    }
                                }
                                bean.setData(content);
                                String messPrice = recordsBean.getMessPrice();
                                // Price is shown with a "$" prefix; a missing or empty price shows
                                // "$0".
                                if (!TextUtils.isEmpty(messPrice)) {
                                    bean.setPrice("$" + messPrice);
                                } else {
                                    bean.setPrice("$0");
                                }

                                String messSource = recordsBean.getMessSource();
                                // Source "1" clears the logo flag and "2" sets it; any other value
                                // leaves the bean's default.
                                if (!TextUtils.isEmpty(messSource)) {
                                    if (messSource.equals("1")) {
                                        bean.setIsLogo(false);
                                    } else {
                                        if (messSource.equals("2")) {
                                            bean.setIsLogo(true);
                                        }
                                    }
                                }
                                homeBottomBeanList.add(bean);
                            }
                        }
                    }
                    // initBottomView runs last because it attaches item to the scroll view after
                    // the banner and grid are bound.
                    initHomeBanner();
                    initMiddleView();
                    initBottomView();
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
     * Splits bigsList into pages of eight for a four-column grid (two rows). With 19 labels:
     * fullPages 2, remainder 3, so three pages, and the third holds labels 16–18 followed by five
     * fillers whose URL is "1". HomeMiddleAdapter hides those fillers. With no labels there is one
     * page of eight blanks with URL "", shown with the default image. With 16 labels there are
     * exactly two full pages and no fillers.
     */
    private void initMiddleView() {
        // 按每页8个分页，最后一页不足时用占位项补齐
        List<List<LabelBean.BigsBean>> dataList = new ArrayList<>();
        int size = bigsList.size();
        int fullPages = size / 8;
        int remainder = size % 8;
        if (size == 0) {
            List<LabelBean.BigsBean> list = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                LabelBean.BigsBean bigsBean = new LabelBean.BigsBean();
                bigsBean.setLabelBigName("");
                bigsBean.setLabelBigUrl("");
                bigsBean.setSubs(null);
                list.add(bigsBean);
            }
            dataList.add(list);
        } else if (remainder == 0) {
            for (int page = 0; page < fullPages; page++) {
                List<LabelBean.BigsBean> list = new ArrayList<>(8);
                for (int j = 0; j < 8; j++) {
                    list.add(bigsList.get(page * 8 + j));
                }
                dataList.add(list);
            }
        } else {
            for (int page = 0; page < fullPages + 1; page++) {
                List<LabelBean.BigsBean> list = new ArrayList<>(8);
                for (int j = 0; j < 8; j++) {
                    // fullPages * 8 + remainder equals size, so every slot past the last real
                    // label becomes a filler.
                    if (page * 8 + j >= fullPages * 8 + remainder) {
                        LabelBean.BigsBean bigsBean = new LabelBean.BigsBean();
                        bigsBean.setLabelBigName("");
                        bigsBean.setLabelBigUrl("1");
                        bigsBean.setSubs(null);
                        list.add(bigsBean);
                    } else {
                        list.add(bigsList.get(page * 8 + j));
                    }
                }
                dataList.add(list);
            }
        }

        int length = dataList.size();
        List<View> views = new ArrayList<>(length);
        ViewPager home_middle = (ViewPager) item.findViewById(R.id.home_middle);
        for (int i = 0; i < length; i++) {

            ViewGroup.LayoutParams itemEntityLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Each page gets its own RecyclerView and adapter, used as one page of the ViewPager.
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(itemEntityLP);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Final so the click listener reads this page's list; the position it receives is an
            // index within the page, 0–7.
            final List<LabelBean.BigsBean> list = dataList.get(i);

            HomeMiddleAdapter homeMiddleAdapter = new HomeMiddleAdapter(context, list, new ItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    LabelBean.BigsBean bigsBean = list.get(position);
                    //启动列表页
                    List<String> subsList = bigsBean.getSubs();
                    // Blank and filler cells have null subs, so tapping them does nothing.
                    if (subsList == null) {
                        return;
                    }
                    int size = subsList.size();
                    String[] subStr = new String[size];
                    for (int i = 0; i < size; i++) {
                        subStr[i] = subsList.get(i);
                    }
                    // Opens SortListActivity with the category name and its sub-labels copied into
                    // a String array.
                    Intent intent = new Intent(context, SortListActivity.class);
                    intent.putExtra("LabelBigName", bigsBean.getLabelBigName());
                    intent.putExtra("subStr", subStr);
                    startActivity(intent);
                }
            });

            recyclerView.setAdapter(homeMiddleAdapter);
            views.add(recyclerView);
        }
        HomeMiddlePaperAdapter homePaperAdapter = new HomeMiddlePaperAdapter(views);
        home_middle.setAdapter(homePaperAdapter);

        FlycoPageIndicaor home_middle_indicator = ViewFindUtils.find(item, R.id.indicator_circle_1);
        // The indicator follows the category pager, one dot per page.
        home_middle_indicator.setViewPager(home_middle);
    }

    /**
     * Feeds recordsBeanList to the banner and starts auto-scrolling. A tap opens the record's link
     * with ACTION_VIEW; blank links, including the placeholder record's, are ignored.
     */
    private void initHomeBanner() {
        SimpleImageBanner sib_top = ViewFindUtils.find(item, R.id.banner);
        sib_top.setSource(recordsBeanList).startScroll();
        sib_top.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                try {
                    String url = recordsBeanList.get(position).getBannerLinkUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        FlycoPageIndicaor indicator = ViewFindUtils.find(item, R.id.indicator_circle);
        // The indicator is given the record count explicitly, so its dot count matches
        // recordsBeanList.
        indicator.setViewPager(sib_top.getViewPager(), recordsBeanList.size());
    }

    /*************************首页底部视图***********************************/
    private void initBottomView() {

        // A new adapter is created each time the chain completes, over the same homeBottomBeanList
        // instance. A tap passes the item's messId to ItemDetailActivity.
        RecyclerView home_bottom_rv = (RecyclerView) item.findViewById(R.id.home_bottom_rv);
        home_bottom_rv.setLayoutManager(new LinearLayoutManager(context));

        adapter = new HomeBottomAdapter(context, homeBottomBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("messId", homeBottomBeanList.get(position).getMessId());
                startActivity(intent);
            }
        }, false);
        home_bottom_rv.setAdapter(adapter);

        // Two refreshes in a row both end here with the same item view, which is added once.
        if (item.getParent() == null) {
            scrollView.addView(item);
        }
    }

    /**
     * Clears the shared PubFun.countryList only on success, then refills it. A success without
     * countries leaves it empty; a failure keeps its previous contents.
     */
    private void requestGetCountryList() {
        Call<ResponseBody> call = network.init().countryList(network.setRequestBody(null));
        call.enqueue(network.dealCallback(new MyResponseListener() {

            @Override
            public void onSuccess(JsonElement data) {
                PubFun.countryList.clear();
                CountryListBean bean = new Gson().fromJson(data, CountryListBean.class);
                if (bean != null) {
                    List<CountryListBean.CountrysBean> countrysBeanList = bean.getCountrys();
                    if (countrysBeanList != null && !countrysBeanList.isEmpty()) {
                        PubFun.countryList.addAll(countrysBeanList);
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
     * Wires the titlebar. Refresh clears the scroll view and reruns the chain from the banner; the
     * country list is not requested again. The location text opens SelectAreaActivity with request
     * code 1. The search field acts as a button: it drops focus at once and opens
     * HomeSearchActivity.
     */
    private void initTitlebarView(View view) {
        LinearLayout titlebar = (LinearLayout) view.findViewById(R.id.home_titlebar);
        home_titlebar_location_text = (TextView) titlebar.findViewById(R.id.home_titlebar_location_text);
        final EditText home_titlebar_search = (EditText) titlebar.findViewById(R.id.home_titlebar_search);
        ImageView searchImg = (ImageView) titlebar.findViewById(R.id.home_titlebar_search_img);
        TextView home_titlebar_search_refresh = (TextView) titlebar.findViewById(R.id.home_titlebar_search_refresh);
        home_titlebar_search_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing detaches item, which initBottomView adds back when the chain completes.
                scrollView.removeAllViews();
                requestBannerData();
            }
        });
        // Same preference fallback as requestBottomListData, so the label matches the city the
        // listing is requested for.
        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }
        home_titlebar_location_text.setText(cityName);
        home_titlebar_location_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectAreaActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        home_titlebar_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clearing focus first lets the next touch on the field gain focus again and
                    // reopen the search screen.
                    home_titlebar_search.clearFocus();
                    Intent intent = new Intent(context, HomeSearchActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in initTitlebarView. Only the
        // label changes here; the listing request keeps reading cityName from preferences.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("cityName");
            home_titlebar_location_text.setText(cityName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
