/*
 * Shows one organisation's detail page: a header with logo, name, star rating, city and a follow
 * box, then two tabs filled from a chain of server calls. onCreate reads orgId from the intent and
 * starts two requests at once. On success the detail request stores fields and fills the header,
 * then calls requestLeaveWords, whose success calls requestBottomListData, whose success builds
 * the tabs through dealEnqueue and initCompanyMiddleView. The tab builders read what the earlier
 * steps saved, so they must run last. leaveMsgBeanList is shared by requestLeaveList, the reviews
 * tab's adapter and refreshLeaveWords, and favoriteFlag links the follow box to the follow and
 * unfollow requests.
 */
package icoo.cc.chinagroup.ui.convenience;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BusinessDetailBean;
import icoo.cc.chinagroup.bean.LeaveBean;
import icoo.cc.chinagroup.bean.MyPublishBean;
import icoo.cc.chinagroup.bean.RatingBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.home.HomeBottomAdapter;
import icoo.cc.chinagroup.ui.home.HomeBottomBean;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.ui.home.LeaveMsgBean;
import icoo.cc.chinagroup.ui.home.LeaveMsgRvAdapter;
import icoo.cc.chinagroup.ui.home.LeaveWordsListener;
import icoo.cc.chinagroup.ui.home.NearbyMapBActivity;
import icoo.cc.chinagroup.ui.message.ChatA;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;
import icoo.cc.chinagroup.view.FullyLinearLayoutManager;
import icoo.cc.chinagroup.view.NetImageView;
import icoo.cc.chinagroup.view.SlidingTabLayout;
import icoo.cc.chinagroup.view.WrapContentHeightViewPager;

import io.techery.properratingbar.ProperRatingBar;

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
 * Des:企业详情
 */

public class CompanyDetailActivity extends BaseActivity {

    @Bind(R.id.company_detail_top_icon)
    ImageView companyDetailTopIcon;
    @Bind(R.id.company_detail_top_name)
    TextView companyDetailTopName;
    @Bind(R.id.company_detail_top_rating)
    ProperRatingBar companyDetailTopRating;
    @Bind(R.id.company_detail_top_location)
    TextView companyDetailTopLocation;
    @Bind(R.id.company_detail_top_collect)
    CheckBox companyDetailTopCollect;
    @Bind(R.id.company_detail_top_ll)
    LinearLayout companyDetailTopLl;
    @Bind(R.id.company_detail_middle_SlidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.company_detail_middle_ViewPager)
    WrapContentHeightViewPager viewPager;

    /**
     * Star value for the header bar, parsed from the detail's orgStar. It stays 0 when that text
     * is empty or not a whole number.
     */
    private int rating = 0;
    /**
     * Detail values saved by requestOrgDetails for the header, the first tab and the share action.
     * userId is the organisation owner's id, used as the chat partner. type holds the labels
     * joined with '/'.
     */
    private String imgUrl , name , location , type , address ,addressDetail, userId;
    /**
     * Organisation images grouped into pages of two for the first tab's image pager. An entry of
     * "1" pads an odd last page and is drawn invisible; a page of two "" entries stands for no
     * images.
     */
    private List<List<String>> imgsList = new ArrayList<List<String>>();
    /**
     * Leave messages for the reviews tab. requestLeaveList appends to this list, refreshLeaveWords
     * clears and refills it, and the LeaveMsgRvAdapter built in initSecondTabView reads this same
     * list object.
     */
    private List<LeaveMsgBean> leaveMsgBeanList = new ArrayList<LeaveMsgBean>();
    /**
     * Assigned only in initSecondTabView. refreshLeaveWords is reached only through that tab's
     * comment button, so it can rely on this being set.
     */
    private LeaveMsgRvAdapter adapter;

    /**
     * Stays null when the detail has no latitude. It is set to (0,0) when the coordinate text does
     * not parse.
     */
    private LatLng latLng;
    private String phone ,introduce ,qq , weixin ,web;

    /**
     * Whole percentages of reviews at each star count, truncated toward zero. They stay 0 when the
     * total is 0 or any count fails to parse.
     */
    private int progress1 ,progress2 ,progress3 ,progress4 ,progress5;//各星级占比
    /**
     * Average review score text, "" when the server sends none. initSecondTabView shows "0" in
     * that case.
     */
    private String avgScore;

    private SharedPreferencesManager manager;
    /**
     * Organisation id from the intent. Every request here sends it, and it forms part of the share
     * link.
     */
    private String orgId;

    /**
     * "1" when the user follows this organisation, "0" when not, and "" until the detail arrives
     * or when it carries no flag. The follow box and both follow requests read it, and only
     * successful responses flip it.
     */
    private String favoriteFlag = "";

    /**
     * Rows for the organisation's published listings. dealEnqueue appends to this list, and the
     * first tab's list shows it.
     */
    private List<HomeBottomBean> homeBottomBeanList = new ArrayList<HomeBottomBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's left button closes the screen. The right button shares the organisation
        // page, which needs a logged-in user.
        setTitlebar(R.string.convenience_company_detail_title, R.mipmap.arrow_left,
                R.mipmap.item_detail_share, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The login check reads the user id at tap time, so a user who logs in
                        // later can share without reopening this screen.
                        String userId = app.getUserId_2();
                        if(!TextUtils.isEmpty(userId)){
                            // The link carries orgId, and the title and text are the saved name
                            // and introduction. The picture is the first image of the first page,
                            // or only the image base address while imgsList is empty. A tap before
                            // the detail arrives therefore shares whatever those fields hold at
                            // that moment.
                            PubFun.share(CompanyDetailActivity.this, new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtils.show(context, R.string.share_success);
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            },Contants.BASEURL + "share/shareOrg.html?orgId=" + orgId,name ,introduce,
                                    new UMImage(context,Contants.IMG_BASEURL + (imgsList.isEmpty() ? "" : imgsList.get(0).get(0))));
                        }else {
                            // Without a login the tap only opens the login screen; sharing needs
                            // another tap afterwards.
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
        // The layout must be inflated before ButterKnife.bind, because bind looks up the bound
        // fields in it.
        inflate(R.layout.activity_company_detail);
        ButterKnife.bind(this);
        manager = SharedPreferencesManager.getInstance(context);
        orgId = getIntent().getStringExtra("orgId");
        // Both requests start together, and their responses may arrive in either order. With no
        // orgId nothing is requested, and the page shows only a toast over the empty layout.
        if(!TextUtils.isEmpty(orgId)){
            requestOrgDetails();
            requestLeaveList();
        }else {
            ToastUtils.show(context, R.string.data_wrong_tip);
        }
    }

    /**
     * 查询企业详情
     */
    private void requestOrgDetails(){
        // Posts orgId and, on success, stores the detail, fills the header and builds imgsList
        // before handing on to requestLeaveWords. onFailure and OnError do nothing, so after a
        // failed call no later step in the chain runs and the tabs are never built.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orgId", orgId);


        Call<ResponseBody> call = network.init().getBusinessDetail(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // A null bean skips everything below, including the rest of the chain.
                BusinessDetailBean detailBean = new Gson().fromJson(data,BusinessDetailBean.class);
                if(detailBean != null){
                    try{
                        String lat = detailBean.getLatitude();
                        String lon = detailBean.getLongitude();
                        // Both coordinates are parsed only when the latitude text is present. For
                        // example "31.2" and "121.5" give LatLng(31.2, 121.5), while text such as
                        // "abc" lands in the catch and gives (0,0).
                        if(!TextUtils.isEmpty(lat)){
                            latLng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        latLng = new LatLng(0,0);
                    }

                    // The owner id becomes available here; before this, a tap on the logo finds it
                    // empty and starts no chat.
                    userId = detailBean.getUserId();

                    imgUrl = detailBean.getOrgLogoUrl();
                    name =  detailBean.getOrgName();
                    location  = detailBean.getCityName();
                    // An empty star text leaves rating at its current value. "4" gives 4, while
                    // "4.5" throws NumberFormatException and resets rating to 0.
                    String rat = PubFun.filterNull(detailBean.getOrgStar());
                    try{
                        if(!TextUtils.isEmpty(rat)){
                            rating = Integer.parseInt(rat);
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        rating = 0;
                    }

                    // Labels are joined with '/' and no trailing separator: ["A","B","C"] gives
                    // "A/B/C". Null or empty labels give "".
                    List<String> labels = detailBean.getLabels();
                    StringBuilder sb = new StringBuilder();
                    if(labels != null && !labels.isEmpty()){
                        int lsize = labels.size();
                        for(int j = 0 ; j < lsize ; j++){
                            sb.append(labels.get(j));
                            if(j != lsize - 1){
                                sb.append("/");
                            }
                        }
                    }
                    type = sb.toString();

                    companyDetailTopLl.setFocusable(true);
                    companyDetailTopLl.setFocusableInTouchMode(true);
                    companyDetailTopLl.requestFocus();

                    //企业图标
                    Glide.with(context).load(Contants.IMG_BASEURL + PubFun.filterNull(imgUrl))
                            .asBitmap()
                            .placeholder(R.mipmap.ic_small_img_default)
                            .error(R.mipmap.ic_small_img_default)
                            .centerCrop()
                            .into(new BitmapImageViewTarget(companyDetailTopIcon) {
                                // setResource is overridden so the loaded bitmap is shown as a
                                // circular drawable instead of the plain centre crop. The
                                // placeholder and the error image are both the small default
                                // picture; a null imgUrl loads only the base address.
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    companyDetailTopIcon.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    //企业名
                    companyDetailTopName.setText(PubFun.filterNull(name));
                    //评星
                    companyDetailTopRating.setRating(rating);
                    //企业区域
                    companyDetailTopLocation.setText(PubFun.filterNull(location));

                    // Only "1" and "0" change the box; any other value leaves it as the layout set
                    // it. The box is set before initCompanyTopView attaches the listener, so these
                    // setChecked calls do not send a follow request.
                    favoriteFlag = PubFun.filterNull(detailBean.getFavoriteFlag());
                    if(!TextUtils.isEmpty(favoriteFlag)){
                        if(favoriteFlag.equals("1")){
                            companyDetailTopCollect.setChecked(true);
                            companyDetailTopCollect.setText(getString(R.string.button_collected));
                        }else if(favoriteFlag.equals("0")){
                            companyDetailTopCollect.setChecked(false);
                            companyDetailTopCollect.setText(getString(R.string.button_collect));
                        }
                    }
                    initCompanyTopView();

                    // These strings are shown later by initFirstTabView, and introduce is also the
                    // share text. address is the text whose tap opens the map, and addressDetail
                    // is shown as a separate contact line.
                    address = detailBean.getOrgGps();
                    introduce = detailBean.getOrgDetail();
                    phone = detailBean.getOrgPhone();
                    qq = detailBean.getOrgQq();
                    weixin = detailBean.getOrgWechat();
                    web = detailBean.getOrgWebsite();
                    addressDetail = detailBean.getOrgAddress();

                    // Splits the images into pages of two for a two-column grid. Five urls give
                    // half 2 and remainder 1, so three pages: [u0,u1], [u2,u3], [u4,"1"]. The "1"
                    // fills the slot whose index equals size. Four urls give [u0,u1] and [u2,u3].
                    // clear() drops the pages from any earlier response.
                    List<String> orgImgUrls = detailBean.getOrgImgUrls();
                    if(orgImgUrls != null && !orgImgUrls.isEmpty()){
                        imgsList.clear();
                        int size = orgImgUrls.size();
                        int half = size / 2;
                        int remainder = size % 2;
                        if(size == 0){
                            List<String> list = new ArrayList<String>();
                            list.add( "");
                            list.add("");
                            imgsList.add(list);
                        }else {
                            if(remainder == 0){
                                for(int i = 0 ; i < half ; i++){
                                    List<String> list = new ArrayList<String>(2);
                                    for(int j = 0 ; j < 2 ; j++){
                                        list.add(orgImgUrls.get(i * 2 + j));
                                    }
                                    imgsList.add(list);
                                }
                            }else{
                                for(int i = 0; i < half + 1 ; i++){
                                    List<String> list = new ArrayList<String>(2);
                                    for(int j = 0 ; j < 2 ; j++){
                                        if(i * 2 + j ==size){
                                            list.add("1");
                                        }else {
                                            list.add(orgImgUrls.get(i * 2 + j));
                                        }
                                    }
                                    imgsList.add(list);
                                }
                            }
                        }
                    }else {
                        // With no images there is still one page of two empty strings, so the
                        // pager shows two default pictures that ignore taps.
                        imgsList.clear();
                        List<String> list = new ArrayList<String>(2);
                        list.add("");
                        list.add("");
                        imgsList.add(list);
                    }


                    // The chain continues only from here, so the review summary, the listings and
                    // the tabs all wait until the fields above are filled.
                    requestLeaveWords();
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
     * 查询评论
     */
    private void requestLeaveWords(){
        // Fetches the review summary for this organisation and turns the star counts into
        // percentages for the reviews tab. requestBottomListData follows whenever the summary bean
        // is not null, even when the counts fail to parse.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orgId", orgId);

        Call<ResponseBody> call = network.init().getBusinessLeaveWords(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                RatingBean ratingBean = new Gson().fromJson(data,RatingBean.class);
                if(ratingBean != null){
                    try{
                        // A missing count reads as "", which the catch below takes like bad text.
                        String allNum_str = PubFun.filterNull(ratingBean.getAllNum());
                        String fiveNum_str = PubFun.filterNull(ratingBean.getFiveNum());
                        String fourNum_str = PubFun.filterNull(ratingBean.getFourNum());
                        String threeNum_str = PubFun.filterNull(ratingBean.getThreeNum());
                        String twoNum_str = PubFun.filterNull(ratingBean.getTwoNum());
                        String oneNum_str = PubFun.filterNull(ratingBean.getOneNum());
                        // If any of the six counts is empty or not a number, the catch skips every
                        // percentage update, including those for counts that did parse.
                        double allNum = Double.parseDouble(allNum_str);
                        double fiveNum = Double.parseDouble(fiveNum_str);
                        double fourNum = Double.parseDouble(fourNum_str);
                        double threeNum = Double.parseDouble(threeNum_str);
                        double twoNum = Double.parseDouble(twoNum_str);
                        double oneNum = Double.parseDouble(oneNum_str);
                        // Each share is truncated to a whole percent. allNum 20 and fiveNum 7 give
                        // 7 / 20 * 100 = 35, and allNum 3 with oneNum 1 gives 33. With allNum 0
                        // the divisions are skipped and the progress fields keep their earlier
                        // values, 0 at first.
                        if(allNum > 0){
                            progress5 = (int) (fiveNum / allNum * 100);
                            progress4 = (int) (fourNum / allNum * 100);
                            progress3 = (int) (threeNum / allNum * 100);
                            progress2 = (int) (twoNum / allNum * 100);
                            progress1 = (int) (oneNum / allNum * 100);
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }

                    // avgScore is set even when the counts fail, so the reviews tab later reads a
                    // filtered string rather than the raw field.
                    avgScore = PubFun.filterNull(ratingBean.getAvgScore());


                    // The listing request comes next; it is the last step before the tabs are
                    // built.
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

    /***
     * 查询底部列表
     */

    private void requestBottomListData(){
        // Asks for the first page of up to ten listings published by this organisation. Only this
        // first page is requested here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("index", "1");
        map.put("pageSize", "10");
        map.put("orgId", orgId);

        Call<ResponseBody> call = network.init().getBusinessInfoList(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Success goes to dealEnqueue, which builds the rows and then the tabs.
                dealEnqueue(data);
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
     * Converts listing records into HomeBottomBean rows appended to homeBottomBeanList, then
     * builds the two tabs. The tabs are built whenever the response parses to a non-null bean,
     * even one with no records. A null bean builds nothing.
     */
    private void dealEnqueue(JsonElement data){
        MyPublishBean myPublishBean = new Gson().fromJson(data,MyPublishBean.class);
        if(myPublishBean != null){
            List<MyPublishBean.RecordsBean> recordsBeanList = myPublishBean.getRecords();
            if(recordsBeanList != null && !recordsBeanList.isEmpty()){
                int size = recordsBeanList.size();
                for(int i = 0 ; i < size ; i++){
                    MyPublishBean.RecordsBean recordsBean = recordsBeanList.get(i);
                    if(recordsBean != null){
                        HomeBottomBean bean = new HomeBottomBean();
                        bean.setMessId(PubFun.filterNull(recordsBean.getMessId()));
                        bean.setImgUrl(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getMessImgUrl()));
                        bean.setTitle(PubFun.filterNull(recordsBean.getMessTitle()));
                        // The current time is formatted in the same "yyyy-MM-dd HH:mm:ss" pattern
                        // and passed with the publish time to daysBetween. Its result is read as
                        // days, hours and minutes at indexes 0, 1 and 2.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        long[] between = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getPublishTime());
                        String content = "";
                        // The largest non-zero unit wins, prefixed by the city and '/'. For
                        // example, 2 days gives the city, "/2" and the day-ago text. 0 days, 0
                        // hours and 5 minutes gives the minute-ago text after 5. Anything under a
                        // minute gives the less-than-a-minute text. When daysBetween returns null,
                        // the row's date is never set.
                        if(between != null){
                            long between_days = between[0];
                            long between_hour = between[1];
                            long between_min = between[2];
                            // Each long count is turned into an int through its decimal text
                            // before being compared.
                            int days = Integer.valueOf(String.valueOf(between_days));
                            if(days < 1){
                                int hours = Integer.valueOf(String.valueOf(between_hour));
                                if(hours < 1){
                                    int min = Integer.valueOf(String.valueOf(between_min));
                                    if(min < 1){
                                        content = PubFun.filterNull(recordsBean.getCityName()) + "/" + getString(R.string.time_less_than_1_minute);
                                    }else{
                                        content = PubFun.filterNull(recordsBean.getCityName()) + "/" + min + getString(R.string.time_minute_ago);
                                    }
                                }else {
                                    content = PubFun.filterNull(recordsBean.getCityName()) + "/" + hours + getString(R.string.time_hour_ago);
                                }
                            }else {
                                content = PubFun.filterNull(recordsBean.getCityName()) + "/" + days + getString(R.string.time_day_ago);
                            }
                            bean.setData(content);
                        }
                        // A missing price still shows "$0". Otherwise the server text follows "$"
                        // unchanged, so "12.5" becomes "$12.5".
                        String messPrice = recordsBean.getMessPrice();
                        if(!TextUtils.isEmpty(messPrice)){
                            bean.setPrice("$" + messPrice);
                        }else {
                            bean.setPrice("$" + 0);
                        }
                        // "1" sets the logo flag off and "2" sets it on. Any other value, or none,
                        // leaves the bean's default.
                        String messSource = recordsBean.getMessSource();
                        if(!TextUtils.isEmpty(messSource)){
                            if(messSource.equals("1")){
                                bean.setIsLogo(false);
                            }else if(messSource.equals("2")){
                                bean.setIsLogo(true);
                            }
                        }
                        homeBottomBeanList.add(bean);
                    }
                }
            }
            // The tabs are built here, after the rows are added, because initFirstTabView hands
            // homeBottomBeanList to its list adapter.
            initCompanyMiddleView();
        }
    }



    /**
     * 查询留言列表
     */

    private void requestLeaveList(){
        // Loads up to three leave messages (leaveType "2", first page) for this organisation into
        // leaveMsgBeanList. It runs alongside the detail chain and notifies no adapter. The
        // reviews tab's adapter, created later over the same list, shows whatever has been added
        // by then.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("leaveId", orgId);
        map.put("leaveType" , "2");
        map.put("index", "1");
        map.put("pageSize", "3");

        Call<ResponseBody> call = network.init().queryLeaveList(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                LeaveBean leaveBean = new Gson().fromJson(data,LeaveBean.class);
                if(leaveBean != null){
                    List<LeaveBean.RecordsBean> recordsBeanList = leaveBean.getRecords();
                    if(recordsBeanList != null && !recordsBeanList.isEmpty()){
                        int size = recordsBeanList.size();
                        for(int i = 0 ; i < size ; i++){
                            LeaveBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            if(recordsBean != null){
                                LeaveMsgBean leaveMsgBean = new LeaveMsgBean();
                                leaveMsgBean.setUsername(PubFun.filterNull(recordsBean.getLeaveUserName()));
                                leaveMsgBean.setMsg(PubFun.filterNull(recordsBean.getLeaveWords()));
                                leaveMsgBean.setHeadImgUrl(PubFun.filterNull(recordsBean.getLeaveUserUrl()));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                // Uses the same relative-time rule as dealEnqueue, but without the
                                // city prefix. A null result from daysBetween leaves the time text
                                // as "".
                                long[] between = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getLeaveTime());
                                String content = "";
                                if(between != null){
                                    long between_days = between[0];
                                    long between_hour = between[1];
                                    long between_min = between[2];
                                    int days = Integer.valueOf(String.valueOf(between_days));
                                    if(days < 1){
                                        int hours = Integer.valueOf(String.valueOf(between_hour));
                                        if(hours < 1){
                                            int min = Integer.valueOf(String.valueOf(between_min));
                                            if(min < 1){
                                                content = getString(R.string.time_less_than_1_minute);
                                            }else{
                                                content = min + getString(R.string.time_minute_ago);
                                            }
                                        }else {
                                            content = hours + getString(R.string.time_hour_ago);
                                        }
                                    }else {
                                        content = days + getString(R.string.time_day_ago);
                                    }
                                }
                                leaveMsgBean.setTime(content);
                                leaveMsgBeanList.add(leaveMsgBean);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // A server failure is shown as a toast, while network errors pass silently.
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));

    }

    /**
     * 初始化顶部关注按钮
     */

    private void initCompanyTopView(){
        //关注按钮
        companyDetailTopCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Every tap on the box lands here. With a logged-in user the stored flag, not the new
            // checked state, picks the request: "0" asks to follow and "1" asks to unfollow. An
            // empty flag sends nothing, and the box keeps the state the tap gave it.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String userId = app.getUserId_2();
                if(!TextUtils.isEmpty(userId)){
                    if(!TextUtils.isEmpty(favoriteFlag)){
                        if(favoriteFlag.equals("0")){ //没关注,请求关注

                            requestFavorite();

                        }else if(favoriteFlag.equals("1")){ //已关注,请求取消关注
                            requestFavoriteDel();
                        }
                    }
                }else {
                    // Without a login the box is set back to match the flag and the login screen
                    // opens; no follow state is sent.
                    if(favoriteFlag.equals("1")){
                        companyDetailTopCollect.setChecked(true);
                        companyDetailTopCollect.setText(getString(R.string.button_collected));
                    }else if(favoriteFlag.equals("0")){
                        companyDetailTopCollect.setChecked(false);
                        companyDetailTopCollect.setText(getString(R.string.button_collect));
                    }
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 关注
     */
    private void requestFavorite(){
        // Sends a follow request for this organisation with favoriteType "2". The flag changes
        // only in the response, so it tracks the last state the server accepted.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("favoriteId", orgId);
        map.put("favoriteType", "2");
        Call<ResponseBody> call = network.init().favorite(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Success flips the flag, here from "0" to "1". The tap has already moved the box
                // to the new state, so setChecked below matches it. Because CompoundButton
                // notifies only on a real change, this starts no second request; only the label is
                // updated.
                if(favoriteFlag.equals("1")){
                    favoriteFlag = "0";
                }else if(favoriteFlag.equals("0")){
                    favoriteFlag = "1";
                }
                if(favoriteFlag.equals("1")){
                    companyDetailTopCollect.setChecked(true);
                    companyDetailTopCollect.setText(getString(R.string.button_collected));
                }else if(favoriteFlag.equals("0")){
                    companyDetailTopCollect.setChecked(false);
                    companyDetailTopCollect.setText(getString(R.string.button_collect));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The box is put back without its listener, which would ask again.
                companyDetailTopCollect.setOnCheckedChangeListener(null);
                // A failure leaves the flag untouched, so the box and its label go back to the
                // state they had before the tap.
                if(favoriteFlag.equals("1")){
                    companyDetailTopCollect.setChecked(true);
                    companyDetailTopCollect.setText(getString(R.string.button_collected));
                }else if(favoriteFlag.equals("0")){
                    companyDetailTopCollect.setChecked(false);
                    companyDetailTopCollect.setText(getString(R.string.button_collect));
                }
                // Reattaches the listener removed above so that later taps send requests again.
                initCompanyTopView();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Network errors take the same restore path; the message passed in is not shown.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * 取消关注
     */
    private void requestFavoriteDel(){
        // The unfollow call takes a JSON array of ids, here holding only orgId, together with
        // favoriteType "2".
        JsonArray array = new JsonArray();
        array.add(orgId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("favoriteIds", array);
        map.put("favoriteType", "2");
        Call<ResponseBody> call = network.init().favoriteDel(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Success flips the flag, normally "1" to "0", and the box and its label follow
                // it. As in requestFavorite, the box already shows that state, so no second change
                // event fires.
                if(favoriteFlag.equals("1")){
                    favoriteFlag = "0";
                }else if(favoriteFlag.equals("0")){
                    favoriteFlag = "1";
                }
                if(favoriteFlag.equals("1")){
                    companyDetailTopCollect.setChecked(true);
                    companyDetailTopCollect.setText(getString(R.string.button_collected));
                }else if(favoriteFlag.equals("0")){
                    companyDetailTopCollect.setChecked(false);
                    companyDetailTopCollect.setText(getString(R.string.button_collect));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // The box is put back without its listener, which would ask again.
                companyDetailTopCollect.setOnCheckedChangeListener(null);
                // As with a failed follow, the flag stays as it was and the box is put back to it
                // before initCompanyTopView reattaches the listener.
                if(favoriteFlag.equals("1")){
                    companyDetailTopCollect.setChecked(true);
                    companyDetailTopCollect.setText(getString(R.string.button_collected));
                }else if(favoriteFlag.equals("0")){
                    companyDetailTopCollect.setChecked(false);
                    companyDetailTopCollect.setText(getString(R.string.button_collect));
                }
                initCompanyTopView();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Network errors restore the box through onFailure in the same way.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * 初始化中间部分
     */

    private void initCompanyMiddleView(){
        // Builds the two tab pages in order: the details page at index 0 and the reviews page at
        // index 1. This matches the titles MyAdapter returns for those positions.
        List<View> viewList = new ArrayList<View>(2);
        viewList.add(initFirstTabView());
        viewList.add(initSecondTabView());

        viewPager.setAdapter(new MyAdapter(viewList));

        slidingTabLayout.setCustomTabView(R.layout.tab_home_search_indicator, R.id.tab_home_search_tv);
        slidingTabLayout.setSelectedIndicatorColors(resources.getColor(R.color.c16));
        slidingTabLayout.setDistributeEvenly(true);
        // setViewPager comes after the pager's adapter is set, so the strip is attached to a pager
        // that already holds both pages.
        slidingTabLayout.setViewPager(viewPager);

        slidingTabLayout.setBackgroundColor(Color.WHITE);
    }


    /**
     * Pager adapter over a fixed list of views built in advance. Each page object is the view
     * itself, which is why isViewFromObject compares by identity.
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
         * Adds the prebuilt view to the container and returns it as the page key. destroyItem
         * removes the same view, so the page can be added again later without being rebuilt.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist for the two pages only; any further position gets an empty title.
            return position == 0 ? resources.getString(R.string.convenience_company_detail_middle_title1) : position == 1 ? resources.getString(R.string.convenience_company_detail_middle_title2) : "";
        }
    }

    /**
     * Inflates the details page: an image pager built from imgsList, the labels, introduction,
     * address, contact fields and the listing list. It must run after requestOrgDetails has filled
     * those fields and dealEnqueue has filled homeBottomBeanList, which the call chain guarantees.
     */
    private View initFirstTabView(){
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_detail_middle_1,null);
        //滚动图片
        WrapContentHeightViewPager company_detail_middle_1_ViewPager = (WrapContentHeightViewPager) linearLayout.findViewById(R.id.company_detail_middle_1_ViewPager);

        FlycoPageIndicaor company_detail_middle_1_indicator = (FlycoPageIndicaor) linearLayout.findViewById(R.id.company_detail_middle_1_indicator);

        // One two-column grid is made per page of imgsList, so five images give three grids of two
        // cells, the last with a hidden padding cell.
        int length = imgsList.size();
        List<View> viewList = new ArrayList<View>(length);
        for(int i = 0 ; i < length ; i++){
            LinearLayout.LayoutParams params = PubFun.createLinearLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(params);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(new RecyclerViewAdapter(imgsList.get(i)));
            viewList.add(recyclerView);
        }
        company_detail_middle_1_ViewPager.setAdapter(new MyViewPager(viewList));
        // The indicator is attached after the adapter is set, so it follows a pager that already
        // has its pages.
        company_detail_middle_1_indicator.setViewPager(company_detail_middle_1_ViewPager);



        //类型
        TextView company_detail_middle_1_type = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_type);
        company_detail_middle_1_type.setText(type);
        //简介
        TextView company_detail_middle_1_introduce = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_introduce);
        company_detail_middle_1_introduce.setText(PubFun.filterNull(introduce));
        //地址
        TextView company_detail_middle_1_address = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_address);
        company_detail_middle_1_address.setText(PubFun.filterNull(address));
        company_detail_middle_1_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map screen with flag 0. Coordinates are added only when latLng was
                // set, so a detail without latitude opens the map without them.
                Intent intent = new Intent(context , NearbyMapBActivity.class);
                intent.putExtra("flag" , 0);
                if(CompanyDetailActivity.this.latLng != null){
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                }
                startActivity(intent);
            }
        });
        //联系方式：电话
        TextView company_detail_middle_1_phone = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_phone);
        company_detail_middle_1_phone.setText(PubFun.filterNull(phone));
        //联系方式：QQ
        TextView qqTextview = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_qq);
        qqTextview.setText(PubFun.filterNull(qq));
        //联系方式：微信
        TextView weixinTextview = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_weixin);
        weixinTextview.setText(PubFun.filterNull(weixin));
        //联系方式：网站
        TextView webTextview = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_web);
        webTextview.setText(PubFun.filterNull(web));
        //联系方式：地址
        TextView addressTextview = (TextView) linearLayout.findViewById(R.id.company_detail_middle_1_add_detail);
        addressTextview.setText(PubFun.filterNull(addressDetail));

        //中间列表

        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.company_detail_middle_1_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tapping a row opens ItemDetailActivity with that listing's messId. The adapter reads
        // homeBottomBeanList directly, so a row position indexes straight into that list.
        HomeBottomAdapter adapter = new HomeBottomAdapter(context, homeBottomBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("messId", homeBottomBeanList.get(position).getMessId());
                startActivity(intent);
            }
        }, false);
        recyclerView.setAdapter(adapter);

        return linearLayout;
    }

    /**
     * A view-identity pager like MyAdapter but without titles, used for the image pages.
     */
    private class MyViewPager extends PagerAdapter{
        private List<View> viewList = null;
        public MyViewPager(List<View> viewList) {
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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }
    }


    /**
     * Shows one page of imgsList as image cells. Each url string decides how its cell is drawn and
     * whether a tap opens it.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{

        private List<String> imgsUrl = new ArrayList<String>();

        public RecyclerViewAdapter(List<String> imgsUrl) {
            this.imgsUrl = imgsUrl;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_middle_recycler, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if(holder != null){
                // There are three cases. "" shows the default image. "1" is the padding cell and
                // is made invisible. Anything else is loaded from IMG_BASEURL plus the path, with
                // the default image as placeholder and on error.
                final String url = imgsUrl.get(position);
                if(url.equals("")){
                    holder.imageView.setImageUrl(context, url, holder.imageView, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
                }else if(url.equals("1")){
                    holder.imageView.setImageUrl(context, url, holder.imageView, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
                    holder.imageView.setVisibility(View.INVISIBLE);
                }else {
                    holder.imageView.setImageUrl(context, Contants.IMG_BASEURL + url, holder.imageView, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a real image asks the system to view IMG_BASEURL plus the path
                        // as an image. Empty and padding cells ignore taps.
                        if(!TextUtils.isEmpty(url) && !url.equals("1")){
                            Uri uri = Uri.parse(Contants.IMG_BASEURL + url);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setDataAndType(uri , "image/*");
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return imgsUrl.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private NetImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (NetImageView) itemView.findViewById(R.id.item_detail_middle_recycler_iv);
            }
        }
    }

    /**
     * Inflates the reviews page: the average score, five rows that pair a fixed star bar with a
     * percentage bar, the message list and the comment button. The percentages and avgScore must
     * already be set by requestLeaveWords, which runs before this in the chain.
     */
    private View initSecondTabView(){
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_detail_middle_2,null);
        //rating1
        ProperRatingBar ratingBar1 = (ProperRatingBar) linearLayout.findViewById(R.id.company_detail_middle_2_rating1);
        ratingBar1.setRating(0);
        TextView company_detail_middle_2_average = (TextView) linearLayout.findViewById(R.id.company_detail_middle_2_average);
        // An empty average shows just "0", with no score suffix. Otherwise "4.5", for example,
        // shows "4.5" followed by the comment_scores text.
        company_detail_middle_2_average.setText(avgScore.equals("") ? "0" : avgScore + getString(R.string.comment_scores));
        //rating2
        ProperRatingBar ratingBar2 = (ProperRatingBar) linearLayout.findViewById(R.id.company_detail_middle_2_rating2);
        // The rows pair ProgressBar2 through ProgressBar6 with progress5 down to progress1 in that
        // order. The star bars beside them are set to the fixed values 0, 1, 2, 3 and 4.
        ratingBar2.setRating(0);
        ProgressBar progressBar2 = (ProgressBar) linearLayout.findViewById(R.id.company_detail_middle_2_ProgressBar2);
        progressBar2.setProgress(progress5);
        //rating3
        ProperRatingBar ratingBar3 = (ProperRatingBar) linearLayout.findViewById(R.id.company_detail_middle_2_rating3);
        ratingBar3.setRating(1);
        ProgressBar progressBar3 = (ProgressBar) linearLayout.findViewById(R.id.company_detail_middle_2_ProgressBar3);
        progressBar3.setProgress(progress4);
        //rating4
        ProperRatingBar ratingBar4 = (ProperRatingBar) linearLayout.findViewById(R.id.company_detail_middle_2_rating4);
        ratingBar4.setRating(2);
        ProgressBar progressBar4 = (ProgressBar) linearLayout.findViewById(R.id.company_detail_middle_2_ProgressBar4);
        progressBar4.setProgress(progress3);
        //rating5
        ProperRatingBar ratingBar5 = (ProperRatingBar) linearLayout.findViewById(R.id.company_detail_middle_2_rating5);
        ratingBar5.setRating(3);
        ProgressBar progressBar5 = (ProgressBar) linearLayout.findViewById(R.id.company_detail_middle_2_ProgressBar5);
        progressBar5.setProgress(progress2);
        //rating6
        ProperRatingBar ratingBar6 = (ProperRatingBar) linearLayout.findViewById(R.id.company_detail_middle_2_rating6);
        ratingBar6.setRating(4);
        ProgressBar progressBar6 = (ProgressBar) linearLayout.findViewById(R.id.company_detail_middle_2_ProgressBar6);
        progressBar6.setProgress(progress1);

        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.company_detail_middle_2_RecyclerView);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
        // The adapter wraps leaveMsgBeanList itself. Messages that requestLeaveList added before
        // this point appear at once, and refreshLeaveWords can later refill the list and notify
        // this adapter.
        adapter = new LeaveMsgRvAdapter(context,leaveMsgBeanList);
        recyclerView.setAdapter(adapter);
        Button comment = (Button) linearLayout.findViewById(R.id.company_detail_middle_2_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs a logged-in user. The dialog receives orgId as leaveId, and its
                // success callback reloads the message list.
                String userId = app.getUserId_2();
                if(!TextUtils.isEmpty(userId)){
                    CommentByBusinessDialog dialog = new CommentByBusinessDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("leaveId", orgId);
                    dialog.setArguments(bundle);
                    dialog.setLeaveWordsListener(new LeaveWordsListener() {
                        @Override
                        public void onSuccess() {
                            refreshLeaveWords();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        return linearLayout;
    }
    /**
     * 刷新留言列表
     */
    private void refreshLeaveWords(){
        // Runs the same query as requestLeaveList, but clears the list first and notifies the
        // adapter, so the page shows the newest three messages instead of appending to the old
        // ones. It uses adapter, which exists because only the reviews page's comment button
        // reaches this method.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("leaveId", orgId);
        map.put("leaveType" , "2");
        map.put("index", "1");
        map.put("pageSize", "3");

        Call<ResponseBody> call = network.init().queryLeaveList(network.setRequestBody(map));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                LeaveBean leaveBean = new Gson().fromJson(data,LeaveBean.class);
                if(leaveBean != null){
                    // The list is cleared only when the response parses, so a null bean keeps the
                    // old messages on screen.
                    leaveMsgBeanList.clear();
                    List<LeaveBean.RecordsBean> recordsBeanList = leaveBean.getRecords();
                    if(recordsBeanList != null && !recordsBeanList.isEmpty()){
                        int size = recordsBeanList.size();
                        for(int i = 0 ; i < size ; i++){
                            LeaveBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            if(recordsBean != null){
                                LeaveMsgBean leaveMsgBean = new LeaveMsgBean();
                                leaveMsgBean.setUsername(PubFun.filterNull(recordsBean.getLeaveUserName()));
                                leaveMsgBean.setMsg(PubFun.filterNull(recordsBean.getLeaveWords()));
                                leaveMsgBean.setHeadImgUrl(PubFun.filterNull(recordsBean.getLeaveUserUrl()));
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                long[] between = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getLeaveTime());
                                String content = "";
                                if(between != null){
                                    long between_days = between[0];
                                    long between_hour = between[1];
                                    long between_min = between[2];
                                    int days = Integer.valueOf(String.valueOf(between_days));
                                    if(days < 1){
                                        int hours = Integer.valueOf(String.valueOf(between_hour));
                                        if(hours < 1){
                                            int min = Integer.valueOf(String.valueOf(between_min));
                                            if(min < 1){
                                                content = getString(R.string.time_less_than_1_minute);
                                            }else{
                                                content = min + getString(R.string.time_minute_ago);
                                            }
                                        }else {
                                            content = hours + getString(R.string.time_hour_ago);
                                        }
                                    }else {
                                        content = days + getString(R.string.time_day_ago);
                                    }
                                }
                                leaveMsgBean.setTime(content);
                                leaveMsgBeanList.add(leaveMsgBean);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // A server failure shows its message as a toast, while network errors pass
                // silently.
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));

    }

    /**
     * Bound by ButterKnife to the header logo; a tap starts a chat with the organisation's owner.
     */
    @OnClick(R.id.company_detail_top_icon)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_detail_top_icon: //头像，聊天
                String toTalkUserId = userId;
                String currentUserId = app.getUserId_2();
                if(!TextUtils.isEmpty(currentUserId)){//判断登陆
                    // The owner is known once the detail has come.
                    if (!TextUtils.isEmpty(toTalkUserId) && !toTalkUserId.equals(currentUserId)) {
                        try{
                            // If the chat service is already logged in, the chat screen opens with
                            // the owner's id and chatType 1. Otherwise a background login is
                            // started instead, and the user must tap again to open the chat.
                            if (chatHelper.isLoggedIn()) {// 判断环信是否登陆
                                Intent intent = new Intent(context, ChatA.class);
                                intent.putExtra("userId", toTalkUserId);
                                intent.putExtra("chatType", 1);
                                startActivity(intent);
                            } else {
                                // The login runs on a new thread, off the UI thread. Its password
                                // is derived from the MD5 of the current user id, and an empty
                                // hash skips the login.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String userID_MD5 = PubFun.MD5(app.getUserId_2());
                                        if (!TextUtils.isEmpty(userID_MD5)) {
                                            String pwd = userID_MD5.substring(0, 16);
                                            chatHelper.loginHX(app.getUserId_2(), pwd);
                                        }
                                    }
                                }).start();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Without a login the tap opens the login screen instead of a chat.
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
