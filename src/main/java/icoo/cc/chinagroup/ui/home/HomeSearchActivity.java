/*
 * Search screen with two tabs, bulletins at page 0 and merchants at page 1, each a pull-to-refresh
 * frame around a RecyclerView. Each tab keeps its own page counter, row list, adapter and frame.
 * Refresh, load-more and the search button reset or advance the counter of the visible tab and
 * call that tab's request method. The request's callback turns the JSON records into row beans,
 * adds them to the list, notifies the adapter and ends the frame's animation. The action button's
 * label also acts as state: it reads "search" while the box has text and "cancel" when it is
 * empty, and onClick compares the label to choose between searching and closing.
 */
package icoo.cc.chinagroup.ui.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.MyBusinessBean;
import icoo.cc.chinagroup.bean.MyPublishBean;
import icoo.cc.chinagroup.ui.base.MyApplication;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;
import icoo.cc.chinagroup.view.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends FragmentActivity{

    private Context context;
    private Resources resources;
    private MyApplication app;
    private Network network;
    private SharedPreferencesManager manager;
    //标题
    @Bind(R.id.home_search_titlebar_search)
    EditText homeSearchTitlebarSearch;  //搜索框
    @Bind(R.id.home_search_titlebar_search_img)
    ImageView homeSearchTitlebarSearchImg;  //搜索按钮图标
    @Bind(R.id.home_search_titlebar_cancel)
    TextView homeSearchTitlebarCancel;  //搜索/取消
    //主体
    @Bind(R.id.home_search_SlidingTabLayout)
    SlidingTabLayout homeSearchSlidingTabLayout;
    @Bind(R.id.home_search_ViewPager)
    ViewPager homeSearchViewPager;

    /**
     * Holds the two page views in tab order. MyAdapter serves them by position, and position 0
     * means bulletins and 1 means merchants everywhere else in the class.
     */
    private List<View> viewList = new ArrayList<>(2);
    private PtrFrameLayout ptrFrameLayout1,ptrFrameLayout2;
    private HomeBottomAdapter adapter1;
    private HomeSearchRvAdapter adapter2;
    //数据源
    private List<HomeBottomBean> homeBottomBeanList = new ArrayList<>();    //公报
    private List<BusinessBean> businessBeanList = new ArrayList<>();    //商家

    /**
     * One-based page numbers sent as "index". They are reset to 1 on refresh or search, raised by
     * one on load-more, and lowered again when a request fails.
     */
    private int index1 = 1;
    private int index2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        context = this;
        resources = getResources();
        app = MyApplication.getInstance();
        manager = SharedPreferencesManager.getInstance(context);
        network = new Network(context,resources,app);
        // Must run before the text watcher and the tab setup below, because both use the bound
        // fields.
        ButterKnife.bind(this);
        homeSearchTitlebarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the button label. onClick tests the label text, so this watcher decides
                // whether a tap searches or closes the screen.
                int length = s.length();
                if (length > 0){
                    homeSearchTitlebarCancel.setText(R.string.home_search_search);
                }else if (length == 0){
                    homeSearchTitlebarCancel.setText(R.string.home_search_cancel);
                }
            }
        });
        initWindow();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent. The ViewPager attaches the view later in instantiateItem.
        View view1 = inflater.inflate(R.layout.item_home_search_viewpager,null);
        ptrFrameLayout1 = (PtrFrameLayout)view1.findViewById(R.id.item_home_search_PtrFrameLayout);
        // Both frames share the same handler logic, which chooses a tab by the pager's current
        // page, not by which frame fired.
        initPtrFrameLayout(ptrFrameLayout1);
        RecyclerView rv1 = (RecyclerView)view1.findViewById(R.id.item_home_search_rv);
        rv1.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the same list instance that the request fills, so a clicked
        // position indexes straight into homeBottomBeanList.
        adapter1 = new HomeBottomAdapter(context, homeBottomBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context,ItemDetailActivity.class);
                intent.putExtra("messId",homeBottomBeanList.get(position).getMessId());
                startActivity(intent);
            }
        }, false);
        rv1.setAdapter(adapter1);
        viewList.add(view1);
        View view2 = inflater.inflate(R.layout.item_home_search_viewpager,null);
        ptrFrameLayout2 = (PtrFrameLayout)view2.findViewById(R.id.item_home_search_PtrFrameLayout);
        initPtrFrameLayout(ptrFrameLayout2);
        RecyclerView rv2 = (RecyclerView)view2.findViewById(R.id.item_home_search_rv);
        rv2.setLayoutManager(new LinearLayoutManager(context));
        // A merchant row opens the company detail only when it has a non-empty orgId. Otherwise
        // the tap does nothing.
        adapter2 = new HomeSearchRvAdapter(context, businessBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                BusinessBean bean = businessBeanList.get(position);
                if (bean != null) {
                    String orgId = bean.getOrgId();
                    if (!TextUtils.isEmpty(orgId)) {
                        Intent intent = new Intent(context, CompanyDetailActivity.class);
                        intent.putExtra("orgId", orgId);
                        startActivity(intent);
                    }
                }
            }
        }, false);
        rv2.setAdapter(adapter2);
        viewList.add(view2);
        // The custom tab layout must be set before setViewPager, which builds the tabs and takes
        // their labels from MyAdapter.getPageTitle.
        homeSearchSlidingTabLayout.setCustomTabView(R.layout.tab_home_search_indicator, R.id.tab_home_search_tv);
        homeSearchSlidingTabLayout.setSelectedIndicatorColors(resources.getColor(R.color.c16));
        homeSearchSlidingTabLayout.setDistributeEvenly(true);   //设置平均划分
        // The adapter is set before the pager is handed to the tab strip, so the strip sees both
        // pages.
        homeSearchViewPager.setAdapter(new MyAdapter());
        homeSearchSlidingTabLayout.setViewPager(homeSearchViewPager);
        homeSearchSlidingTabLayout.setBackgroundColor(Color.WHITE);
        // Both tabs load page 1 at start with whatever the search box holds, normally empty text.
        requestSearchMessageInfoList(); //请求公报数据
        requestSearchBusinessInfoList();//请求商家数据
    }

    /**
     * 初始化ptr下拉刷新控件 - 刷新 and 加载更多
     * @param ptrFrameLayout
     */
    private void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout){
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);  //刷新时保持头部
        // Handles both pulls. Pulling down reloads page 1 of the visible tab, and pulling up
        // fetches the next page.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {  //设置下拉头部/加载更多尾部监听
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) { //加载更多
                int currentItem = homeSearchViewPager.getCurrentItem(); //当前页
                if (currentItem == 0){
                    // The counter is raised before the request so that it sends the next page. For
                    // example, index1 goes from 2 to 3; if that request fails, onFailure puts it
                    // back to 2.
                    index1 ++;
                    requestSearchMessageInfoList(); //请求公报数据
                }else if (currentItem == 1){
                    index2 ++;
                    requestSearchBusinessInfoList(); //请求商家数据
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {  //刷新
                int currentItem = homeSearchViewPager.getCurrentItem(); //当前页
                if (currentItem == 0){
                    index1 = 1;
                    // Clearing and notifying at once removes the old rows before the response
                    // arrives.
                    homeBottomBeanList.clear();
                    adapter1.notifyDataSetChanged();
                    requestSearchMessageInfoList(); //请求公报数据
                }else if (currentItem == 1){
                    index2 = 1;
                    businessBeanList.clear();
                    adapter2.notifyDataSetChanged();
                    requestSearchBusinessInfoList(); //请求商家数据
                }
            }
        });
        // Each frame gets its own two progress bars, because a view can have only one parent.
        ProgressBar headerProgressBar = (ProgressBar)LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ProgressBar footerProgressBar = (ProgressBar)LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        //添加刷新头尾
        ptrFrameLayout.setHeaderView(headerProgressBar);
        ptrFrameLayout.setFooterView(footerProgressBar);
    }

    /**
     * 请求搜索公报数据
     */
    private void requestSearchMessageInfoList(){
        // A stored country or city name that reads as empty falls back to the value saved under
        // the default_ key.
        String countryName = manager.getString("countryName","");
        if (countryName.equals("")){
            countryName = manager.getString("default_countryName","");
        }
        String cityName = manager.getString("cityName","");
        if (cityName.equals("")){
            cityName = manager.getString("default_cityName","");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("countryName", countryName);
        params.put("cityName", cityName);
        // Sent only with the bulletin request.
        params.put("guessFlag", "1");
        // The box is read at request time, so a load-more uses whatever text is in it now, not the
        // text of the original search.
        params.put("searchContent", homeSearchTitlebarSearch.getText().toString());
        params.put("index", String.valueOf(index1));
        params.put("pageSize", "20");
        // The params go through network.setRequestBody, and the call is enqueued with a listener
        // wrapped by network.dealCallback.
        Call<ResponseBody> call = network.init().searchInfoList(network.setRequestBody(params));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Page 1 replaces the bulletin list; later pages are added below it.
                if (index1 == 1) homeBottomBeanList.clear();
                MyPublishBean myPublishBean = new Gson().fromJson(data,MyPublishBean.class);
                if (myPublishBean != null){
                    List<MyPublishBean.RecordsBean> recordsBeanList = myPublishBean.getRecords();
                    if (recordsBeanList != null && !recordsBeanList.isEmpty()){
                        int size = recordsBeanList.size();
                        for (int i=0;i<size;i++){
                            MyPublishBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            if (recordsBean != null){
                                HomeBottomBean bean = new HomeBottomBean();
                                bean.setMessId(PubFun.filterNull(recordsBean.getMessId()));
                                // Stored image addresses are prefixed with Contants.IMG_BASEURL.
                                // Merchant logos below are used as they come.
                                bean.setImgUrl(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getMessImgUrl()));
                                bean.setTitle(PubFun.filterNull(recordsBean.getMessTitle()));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                // Current time is formatted in the same pattern and passed with
                                // the publish time. The returned array is read as days, hours and
                                // minutes; when it is null, the row's time text is left unset.
                                long[] times = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getPublishTime());
                                String content = null;
                                if (times != null){
                                    long between_days = times[0];
                                    long between_hour = times[1];
                                    long between_min = times[2];
                                    int days = Integer.valueOf(String.valueOf(between_days));
                                    // Picks the largest non-zero unit. Days 2 gives "city/2" plus
                                    // the day-ago text; days 0 and hours 3 gives "city/3" plus the
                                    // hour-ago text; all three at 0 gives the less-than-a-minute
                                    // text.
                                    if (days < 1){
                                        int hours = Integer.valueOf(String.valueOf(between_hour));
                                        if (hours < 1){
                                            int min = Integer.valueOf(String.valueOf(between_min));
                                            if (min < 1){
                                                content = PubFun.filterNull(recordsBean.getCityName())
                                                        + "/" + getString(R.string.time_less_than_1_minute);
                                            }else {
                                                content = PubFun.filterNull(recordsBean.getCityName())
                                                        + "/" + min + getString(R.string.time_minute_ago);
                                            }
                                        }else {
                                            content = PubFun.filterNull(recordsBean.getCityName())
                                                    + "/" + hours + getString(R.string.time_hour_ago);
                                        }
                                    }else {
                                        content = PubFun.filterNull(recordsBean.getCityName())
                                                + "/" + days + getString(R.string.time_day_ago);
                                    }
                                    bean.setData(content);
                                }
                                String messPrice = recordsBean.getMessPrice();
                                // An empty or missing price is shown as "$0".
                                if (!TextUtils.isEmpty(messPrice)){
                                    bean.setPrice("$" + messPrice);
                                }else {
                                    bean.setPrice("$0");
                                }
                                String messSource = recordsBean.getMessSource();
                                if (!TextUtils.isEmpty(messSource)){
                                    // Source "1" shows no logo and "2" shows one. Any other value
                                    // leaves the bean's default untouched.
                                    if (messSource.equals("1")){
                                        bean.setIsLogo(false);
                                    }else if (messSource.equals("2")){
                                        bean.setIsLogo(true);
                                    }
                                }
                                homeBottomBeanList.add(bean);
                            }
                        }
                    }
                }
                // Runs even when no records came back, so the frame's refresh or load-more
                // animation always stops.
                adapter1.notifyDataSetChanged();
                ptrFrameLayout1.refreshComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                // The error is shown whether the request was a first load, a refresh or a
                // load-more.
                ToastUtils.show(context, errorMsg);
                // The failed page is asked for again by the next pull up.
                if (index1 > 1) {
                    index1--;
                }
                ptrFrameLayout1.refreshComplete();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Routed through onFailure so a network error also rolls back the page counter and
                // stops the animation.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * 请求搜索商家数据
     */
    private void requestSearchBusinessInfoList(){
        // Same country and city fallback as the bulletin request, but without guessFlag.
        String countryName = manager.getString("countryName","");
        if (countryName.equals("")){
            countryName = manager.getString("default_countryName","");
        }
        String cityName = manager.getString("cityName","");
        if (cityName.equals("")){
            cityName = manager.getString("default_cityName","");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("countryName", countryName);
        params.put("cityName", cityName);
        params.put("searchContent", homeSearchTitlebarSearch.getText().toString());
        params.put("index", String.valueOf(index2));
        params.put("pageSize", "20");
        Call<ResponseBody> call = network.init().getBusinessList(network.setRequestBody(params));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // As with bulletins, page 1 replaces the merchant list and later pages are added
                // below it.
                if (index2 == 1) businessBeanList.clear();
                MyBusinessBean myBusinessBean = new Gson().fromJson(data,MyBusinessBean.class);
                if (myBusinessBean != null){
                    List<MyBusinessBean.RecordsBean> recordsBeanList = myBusinessBean.getRecords();
                    if (recordsBeanList != null && !recordsBeanList.isEmpty()){
                        int size = recordsBeanList.size();
                        for (int i=0;i<size;i++){
                            MyBusinessBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            if (recordsBean != null) {
                                BusinessBean bean = new BusinessBean();
                                bean.setOrgId(PubFun.filterNull(recordsBean.getOrgId()));
                                bean.setImgUrl(PubFun.filterNull(recordsBean.getOrgLogoUrl()));
                                bean.setLocation(PubFun.filterNull(recordsBean.getCityName()));
                                bean.setName(PubFun.filterNull(recordsBean.getOrgName()));
                                // The star text becomes the rating. Empty text gives 0, and text
                                // that is not an integer, such as "4.5", throws and also gives 0.
                                String orgStar = PubFun.filterNull(recordsBean.getOrgStar());
                                try {
                                    if (!TextUtils.isEmpty(orgStar)){
                                        bean.setRating(Integer.parseInt(orgStar));
                                    }else {
                                        bean.setRating(0);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    bean.setRating(0);
                                }
                                List<String> labels = recordsBean.getLabels();
                                StringBuilder sb = new StringBuilder();
                                // Joins labels with "/": ["a","b","c"] becomes "a/b/c". A null or
                                // empty list gives an empty string.
                                if (labels != null && !labels.isEmpty()){
                                    int lsize = labels.size();
                                    for (int j=0;j<lsize;j++){
                                        sb.append(labels.get(j));
                                        if (j != lsize-1){
                                            sb.append("/");
                                        }
                                    }
                                }
                                bean.setType(sb.toString());
                                businessBeanList.add(bean);
                            }
                        }
                    }
                }
                adapter2.notifyDataSetChanged();
                // Stops frame 2's animation whatever came back.
                ptrFrameLayout2.refreshComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
                // Page 1 is never lowered, so a failed first load still sends index 1 next time.
                if (index2 > 1) {
                    index2--;
                }
                ptrFrameLayout2.refreshComplete();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Delegates to onFailure with the network error text, as the bulletin request
                // does.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * On KitKat and later, makes the status and navigation bars translucent and tints the status
     * bar with c16, the same color as the tab indicator. Earlier versions keep the default bars.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow(){
        //Android 4.4 以上版本使用 SystemBarTintManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(R.color.c16);
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Acts by label text. "Search" resets only the visible tab to page 1, clears it and requests
     * again, so the other tab keeps results for the earlier text. "Cancel" closes the screen.
     */
    @OnClick({R.id.home_search_titlebar_cancel})
    public void onClick(View view){
        String search = resources.getString(R.string.home_search_search);
        String cancel = resources.getString(R.string.home_search_cancel);
        switch (view.getId()) {
            case R.id.home_search_titlebar_cancel:  //搜索 or 取消
                String content = homeSearchTitlebarCancel.getText().toString();
                if (content.equals(search)){    //搜索
                    int currentItem = homeSearchViewPager.getCurrentItem();
                    if (currentItem == 0){  //当前页为公报
                        index1 = 1;
                        homeBottomBeanList.clear();
                        adapter1.notifyDataSetChanged();
                        requestSearchMessageInfoList();
                    }else if (currentItem == 1){  //当前页为商家
                        index2 = 1;
                        businessBeanList.clear();
                        adapter2.notifyDataSetChanged();
                        requestSearchBusinessInfoList();
                    }
                }else if (content.equals(cancel)){  //取消
                    finish();
                }
                break;
        }
    }

    //viewpager适配器
    private class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            // Always two pages, from the views added in onCreate.
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is the test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view rather than inflating a new one. destroyItem only detaches it,
            // and viewList keeps it, so its list and scroll state survive when it is added again.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = "";
            if (position == 0){
                title = resources.getString(R.string.home_search_title_1);
            }else if (position == 1){
                title = resources.getString(R.string.home_search_title_2);
            }
            return title;
        }
    }
}
