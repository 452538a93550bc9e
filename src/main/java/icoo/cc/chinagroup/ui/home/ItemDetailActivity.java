/*
 * Shows one posted item. It takes a message id from the launching intent, fetches the item's
 * detail, and fills the header, the middle texts, a paged grid of photos and a list of left
 * messages from the reply. The reply also sets shared state that the click handlers read later:
 * the coordinates, the poster's id, the favourite flag and the image URLs. Sharing, chatting,
 * opening the map and collecting therefore act fully only after the detail has arrived. Collecting
 * toggles through one of two network calls chosen by favoriteFlag, and posting a message through a
 * dialog fetches the detail again to rebuild the message list.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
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
import icoo.cc.chinagroup.bean.ItemDetailBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.message.ChatA;
import icoo.cc.chinagroup.ui.my.LoginActivity;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;
import icoo.cc.chinagroup.view.NetImageView;
import icoo.cc.chinagroup.view.WrapContentHeightViewPager;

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
 * Extends BaseActivity, whose context, resources, app, network and chatHelper members are used
 * throughout without being declared here.
 */
public class ItemDetailActivity extends BaseActivity {

    /**
     * These fields must not be private, because the generated binder assigns them directly.
     */
    @Bind(R.id.item_detail_middle_ViewPager)
    WrapContentHeightViewPager itemDetailMiddleViewPager;
    @Bind(R.id.item_detail_middle_indicator)
    FlycoPageIndicaor itemDetailMiddleIndicator;
    @Bind(R.id.item_detail_bottom_RecyclerView)
    RecyclerView itemDetailBottomRecyclerView;
    @Bind(R.id.item_detail_bottom_msg_Button)
    Button itemDetailBottomMsgButton;

    /**
     * Receives the poster's circular avatar; tapping it opens a chat with the poster.
     */
    @Bind(R.id.item_detail_top_NetImageView)
    ImageView itemDetailTopNetImageView;
    @Bind(R.id.item_detail_top_userid)
    TextView itemDetailTopUserid;
    /**
     * Its checked state mirrors favoriteFlag. The listener added in initTopView turns a user
     * toggle into a collect or remove request.
     */
    @Bind(R.id.item_detail_top_collect)
    CheckBox itemDetailTopCollect;
    @Bind(R.id.item_detail_middle_title)
    TextView itemDetailMiddleTitle;
    @Bind(R.id.item_detail_middle_price)
    TextView itemDetailMiddlePrice;
    @Bind(R.id.item_detail_middle_data)
    TextView itemDetailMiddleData;
    @Bind(R.id.item_detail_middle_tag)
    TextView itemDetailMiddleTag;
    @Bind(R.id.item_detail_middle_content)
    TextView itemDetailMiddleContent;
    @Bind(R.id.item_detail_middle_location)
    TextView itemDetailMiddleLocation;
    @Bind(R.id.item_detail_middle_phone)
    TextView itemDetailMiddlePhone;
    @Bind(R.id.item_detail_middle_qq)
    TextView itemDetailMiddleQq;
    @Bind(R.id.item_detail_middle_weixin)
    TextView itemDetailMiddleWeixin;

    /**
     * Set from the detail reply. It stays null when the reply has no latitude, and becomes (0,0)
     * when a coordinate fails to parse.
     */
    private LatLng latLng;
    private SharedPreferencesManager manager;
    private String messId;
    /**
     * Relative image paths from the detail, in server order. The share action uses the first path
     * as its picture, and initMiddleView pages the paths two at a time.
     */
    private List<String> imgsUrl = new ArrayList<>();
    /**
     * Backing list of the message adapter. The adapter shows this same list, so the list is
     * cleared and refilled in place rather than replaced.
     */
    private List<LeaveMsgBean> leaveMsgBeanList = new ArrayList<>();
    /**
     * The poster's id from the detail, compared with the signed-in id before a chat is opened; it
     * is null until the reply arrives.
     */
    private String userId;
    private LeaveMsgRvAdapter adapter;
    /**
     * The server's favourite state as text: "1" means collected and "0" means not. It is empty
     * until the detail loads, and while it is empty the toggle listener sends nothing.
     */
    private String favoriteFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and resources are BaseActivity fields. They are filled first because the title
        // bar listeners and the request callbacks read them.
        context = this;
        resources = getResources();
        setTitlebar(R.string.home_item_detail_title, R.mipmap.arrow_left, R.mipmap.item_detail_share, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a signed-in account; without one, the login screen opens instead.
                String userId = app.getUserId_2();
                if(!TextUtils.isEmpty(userId)){
                    // The shared link points at the web page for this messId, with the current
                    // title and detail texts as caption. Before the detail loads, these texts are
                    // empty and the picture is the image base URL alone.
                    PubFun.share(ItemDetailActivity.this, new UMShareListener() {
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
                    },Contants.BASEURL + "share/message.html" +
                            "?messId=" + messId
                            ,itemDetailMiddleTitle.getText().toString(),itemDetailMiddleContent.getText().toString(),
                            new UMImage(ItemDetailActivity.this,Contants.IMG_BASEURL + (imgsUrl.isEmpty() ? "" : imgsUrl.get(0))));
                }else{
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // inflate puts the layout in place before ButterKnife.bind, which needs every bound id to
        // exist or it fails.
        inflate(R.layout.item_detail);
        ButterKnife.bind(this);
        manager = SharedPreferencesManager.getInstance(context);
        // Without a messId nothing is requested, so the screen stays on its empty layout after the
        // toast.
        messId = getIntent().getStringExtra("messId");
        if(!TextUtils.isEmpty(messId)){
            requestGetItemDetail();
        }else{
            ToastUtils.show(context,R.string.data_wrong_tip);
        }

    }

    /**
     * Posts messId to the detail endpoint and, on success, copies each part of the reply into
     * views and fields. The three init methods run only at the end, after imgsUrl, favoriteFlag
     * and leaveMsgBeanList are filled, because they build their views from that state. The failure
     * and error callbacks are empty, so a failed load leaves the screen unfilled.
     */
    private void requestGetItemDetail() {
        Map<String,Object> params = new HashMap<>();
        params.put("messId",messId);
        network.init().messDetail(network.setRequestBody(params)).enqueue(
                network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Gson maps the reply's data element onto ItemDetailBean; a null result
                        // skips every update.
                        ItemDetailBean itemDetailBean = new Gson().fromJson(data,ItemDetailBean.class);
                        if(itemDetailBean != null){
                            //经纬度
                            try{
                                // The longitude is parsed only when the latitude is non-empty. An
                                // unparsable number in either, including an empty longitude,
                                // throws NumberFormatException, and the point becomes (0,0).
                                String lat = itemDetailBean.getLatitude();
                                String lon = itemDetailBean.getLongitude();
                                if(!TextUtils.isEmpty(lat)){
                                    latLng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lon));
                                }
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                                latLng = new LatLng(0,0);
                            }
                            itemDetailMiddleTitle.setText(PubFun.filterNull(itemDetailBean.getMessTitle()));
                            itemDetailMiddleContent.setText(PubFun.filterNull(itemDetailBean.getMessDetail()));
                            itemDetailMiddleLocation.setText(PubFun.filterNull(itemDetailBean.getMessGps()));
                            itemDetailMiddlePhone.setText(PubFun.filterNull(itemDetailBean.getPhoneNum()));
                            itemDetailMiddleQq.setText(PubFun.filterNull(itemDetailBean.getQq()));
                            itemDetailMiddleWeixin.setText(PubFun.filterNull(itemDetailBean.getWechat()));

                            //价格
                            String messPrice = itemDetailBean.getMessPrice();
                            // A missing or empty price shows as "$0". Otherwise the server string
                            // follows "$" unchanged; for example, "12.5" gives "$12.5".
                            if(!TextUtils.isEmpty(messPrice)){
                                itemDetailMiddlePrice.setText("$" + messPrice);
                            }else{
                                itemDetailMiddlePrice.setText("$" + 0);
                            }

                            //日期差
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            // The current time is formatted in the same yyyy-MM-dd HH:mm:ss
                            // pattern so it can be compared with publishTime. The first three
                            // entries of the result are read as days, hours and minutes, and a
                            // null result leaves the date line untouched.
                            long between[] = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())),itemDetailBean.getPublishTime());

                            if(between != null){
                                long between_days = between[0];
                                long between_hour = between[1];
                                long between_min  = between[2];

                                StringBuilder builder = new StringBuilder();
                                // The largest non-zero unit wins. For example, 2 days shows the
                                // city, "/", 2 and the day-ago text, and 0 days with 3 hours shows
                                // 3 with the hour-ago text. When all three are below 1, the
                                // less-than-a-minute text is shown. Each long passes through its
                                // String form to become an int.
                                int iday = Integer.valueOf(String.valueOf(between_days));
                                if(iday < 1){
                                    int ihour = Integer.valueOf(String.valueOf(between_hour));
                                    if(ihour <1){
                                        int imin = Integer.valueOf(String.valueOf(between_min));
                                        if(imin < 1){
                                            builder.append(PubFun.filterNull(itemDetailBean.getCityName())).append("/")
                                                    .append(getString(R.string.time_less_than_1_minute));
                                        }else{
                                            builder.append(PubFun.filterNull(itemDetailBean.getCityName())).append("/")
                                                    .append(imin)
                                                    .append(getString(R.string.time_minute_ago));
                                        }
                                    }else{
                                        builder.append(PubFun.filterNull(itemDetailBean.getCityName())).append("/")
                                                .append(ihour)
                                                .append(getString(R.string.time_hour_ago));
                                    }
                                }else{
                                    builder.append(PubFun.filterNull(itemDetailBean.getCityName())).append("/")
                                            .append(iday)
                                            .append(getString(R.string.time_day_ago));
                                }
                                itemDetailMiddleData.setText(builder.toString());
                            }

                            // The labels follow the label prefix, joined by "/"; for example,
                            // ["a","b"] gives the prefix plus "a/b". With no labels, only the
                            // prefix is shown.
                            List<String> labels = itemDetailBean.getLabels();
                            StringBuilder sb = new StringBuilder();
                            sb.append(resources.getString(R.string.text_label));
                            if(labels != null && !labels.isEmpty()){
                                int size = labels.size();
                                for(int i=0;i<size;i++){
                                    sb.append(labels.get(i));
                                    if(i != size -1){
                                        sb.append("/");
                                    }
                                }
                            }
                            itemDetailMiddleTag.setText(sb.toString());
                            //加载图片
                            imgsUrl.clear();
                            imgsUrl.addAll(itemDetailBean.getMessImgUrls());

                            // The avatar path is joined to the image base URL and loaded as a
                            // bitmap, so setResource can wrap it in a circular drawable. The
                            // default head shows while loading and on failure.
                            Glide.with(context).load(Contants.IMG_BASEURL + PubFun.filterNull(itemDetailBean.getUserUrl())).asBitmap()
                                    .placeholder(R.mipmap.my_head_default)
                                    .error(R.mipmap.my_head_default).centerCrop()
                                    .into(new BitmapImageViewTarget(itemDetailTopNetImageView) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable =
                                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            itemDetailTopNetImageView.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                            itemDetailTopUserid.setText(PubFun.filterNull(itemDetailBean.getUserName()));
                            // Saved for the avatar click, which opens a chat only when this id is
                            // set and differs from the signed-in user.
                            userId = PubFun.filterNull(itemDetailBean.getUserId());
                            favoriteFlag = PubFun.filterNull(itemDetailBean.getFavoriteFlag());
                            //favoriteFlag 1 表示已收藏，0表示未收藏
                            if(!TextUtils.isEmpty(favoriteFlag)){
                                if(favoriteFlag.equals("1")){
                                    itemDetailTopCollect.setChecked(true);
                                    itemDetailTopCollect.setText(getString(R.string.button_collected));
                                }else if(favoriteFlag.equals("0")){
                                    itemDetailTopCollect.setChecked(false);
                                    itemDetailTopCollect.setText(getString(R.string.button_collect));
                                }
                            }

                            //留言
                            List<ItemDetailBean.LeaveWordsBean> leaveWordsBeanList = itemDetailBean.getLeaveWords();
                            // Each non-null entry becomes a LeaveMsgBean appended to
                            // leaveMsgBeanList, which initBottomView then hands to the adapter;
                            // null entries are skipped.
                            if(leaveWordsBeanList != null && !leaveWordsBeanList.isEmpty()){
                                int size = leaveWordsBeanList.size();
                                for(int i=0;i<size;i++){
                                    ItemDetailBean.LeaveWordsBean leaveWordsBean = leaveWordsBeanList.get(i);
                                    if(leaveWordsBean != null){
                                        LeaveMsgBean leaveMsgBean = new LeaveMsgBean();
                                        leaveMsgBean.setUsername(PubFun.filterNull(leaveWordsBean.getLeaveUserName()));
                                        leaveMsgBean.setHeadImgUrl(leaveWordsBean.getLeaveUserUrl());
                                        leaveMsgBean.setMsg(PubFun.filterNull(leaveWordsBean.getLeaveWords()));
                                        leaveMsgBean.setTime(PubFun.filterNull(leaveWordsBean.getLeaveTime()));
                                        leaveMsgBeanList.add(leaveMsgBean);
                                    }
                                }
                            }

                            // These run last so the listeners and adapters see the filled state.
                            // initTopView in particular attaches the toggle listener only after
                            // the box has been set from favoriteFlag, so that setChecked above
                            // does not fire a request.
                            initTopView();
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
                })
        );
    }

    /**
     * By the time this listener runs, the box has already changed, so favoriteFlag still holds the
     * old state: "0" sends a collect request and "1" sends a remove request. For a signed-out
     * user, the box is set back to match favoriteFlag and the login screen opens.
     */
    private void initTopView() {
        itemDetailTopCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String userId = app.getUserId_2();
                if(!TextUtils.isEmpty(userId)){
                    if(!TextUtils.isEmpty(favoriteFlag)){
                        if(favoriteFlag.equals("0")){//未收藏，点击后做收藏操作
                            requestFavorite();
                        }else if(favoriteFlag.equals("1")){//已收藏，点击后做取消操作
                            requestFavoriteDel();
                        }
                    }
                }else{
                    if(favoriteFlag.equals("1")){
                        itemDetailTopCollect.setChecked(true);
                        itemDetailTopCollect.setText(getString(R.string.button_collected));
                    }else if(favoriteFlag.equals("0")){
                        itemDetailTopCollect.setChecked(false);
                        itemDetailTopCollect.setText(getString(R.string.button_collect));
                    }
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //收藏
    private void requestFavorite() {
        // Sends this item's messId as favoriteId with type "1". On success, favoriteFlag flips
        // (for example, "0" becomes "1") and the box is set to match. The box already shows that
        // state from the user's toggle, so setChecked changes nothing and the listener is not
        // called again.
        Map<String,Object> params = new HashMap<>();
        params.put("favoriteId",messId);
        params.put("favoriteType","1");
        network.init().favorite(network.setRequestBody(params)).enqueue(
                network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        if(favoriteFlag.equals("1")){
                            favoriteFlag = "0";
                        }else if(favoriteFlag.equals("0")){
                            favoriteFlag = "1";
                        }
                        if(favoriteFlag.equals("1")){
                            itemDetailTopCollect.setChecked(true);
                            itemDetailTopCollect.setText(getString(R.string.button_collected));
                        }else if(favoriteFlag.equals("0")){
                            itemDetailTopCollect.setChecked(false);
                            itemDetailTopCollect.setText(getString(R.string.button_collect));
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // The box is put back without its listener, which would ask again.
                        itemDetailTopCollect.setOnCheckedChangeListener(null);
                        if(favoriteFlag.equals("1")){
                            itemDetailTopCollect.setChecked(true);
                            itemDetailTopCollect.setText(getString(R.string.button_collected));
                        }else if(favoriteFlag.equals("0")){
                            itemDetailTopCollect.setChecked(false);
                            itemDetailTopCollect.setText(getString(R.string.button_collect));
                        }
                        // Reattaching restores normal handling now that the box again matches
                        // favoriteFlag.
                        initTopView();
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {
                        // A transport error is handled like a server failure, so the box is
                        // reverted in both cases.
                        onFailure(getString(R.string.network_error));
                    }
                })
        );
    }

    //取消收藏
    private void requestFavoriteDel() {
        //声明一个json数组存放messId
        JsonArray array = new JsonArray();
        // The delete endpoint takes a list of ids under favoriteIds, so the single messId is
        // wrapped in a JSON array.
        array.add(messId);
        Map<String,Object> params = new HashMap<>();
        params.put("favoriteIds",array);
        params.put("favoriteType","1");
        network.init().favoriteDel(network.setRequestBody(params)).enqueue(
                network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Same flip and sync as in requestFavorite: a confirmed removal turns "1"
                        // into "0", and the box already unchecked by the user stays as it is.
                        if(favoriteFlag.equals("1")){
                            favoriteFlag = "0";
                        }else if(favoriteFlag.equals("0")){
                            favoriteFlag = "1";
                        }
                        if(favoriteFlag.equals("1")){
                            itemDetailTopCollect.setChecked(true);
                            itemDetailTopCollect.setText(getString(R.string.button_collected));
                        }else if(favoriteFlag.equals("0")){
                            itemDetailTopCollect.setChecked(false);
                            itemDetailTopCollect.setText(getString(R.string.button_collect));
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // The box is put back without its listener, which would ask again.
                        itemDetailTopCollect.setOnCheckedChangeListener(null);
                        if(favoriteFlag.equals("1")){
                            itemDetailTopCollect.setChecked(true);
                            itemDetailTopCollect.setText(getString(R.string.button_collected));
                        }else if(favoriteFlag.equals("0")){
                            itemDetailTopCollect.setChecked(false);
                            itemDetailTopCollect.setText(getString(R.string.button_collect));
                        }
                        // The listener comes back only after the revert, as in requestFavorite.
                        initTopView();
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {
                        onFailure(getString(R.string.network_error));
                    }
                })
        );
    }

    /**
     * Splits imgsUrl into pages of two images, each page a two-column grid in its own RecyclerView
     * inside the ViewPager. With 5 URLs, half is 2 and remainder is 1, so three pages are built:
     * [0,1], [2,3] and [4,"1"]. In the last page, index 5 equals size, so it gets the "1" filler
     * that the adapter hides. With 4 URLs, the pages are [0,1] and [2,3].
     */
    private void initMiddleView() {
        List<List<String>> imgsList = new ArrayList<>();
        int size = imgsUrl.size();
        int half = size / 2;
        int remainder = size%2;
        // With no images, one page of two empty entries is still built and shown as default
        // pictures, so the pager and indicator always have a page.
        if(size == 0){
            List<String> list1 = new ArrayList<>();
            list1.add("");
            list1.add("");
            imgsList.add(list1);
        }else{
            if(remainder == 0){
                for(int i=0;i<half;i++){
                    List<String> list = new ArrayList<>(2);
                    for(int j=0;j<2;j++){
                        list.add(imgsUrl.get(i*2 + j));
                    }
                    imgsList.add(list);
                }
            }else{
                for(int i=0;i<half+1;i++){
                    List<String> list = new ArrayList<>(2);
                    for(int j=0;j<2;j++){
                        if(i*2 + j ==size){
                            list.add("1");
                        }else{
                            list.add(imgsUrl.get(i*2 + j));
                        }
                    }
                    imgsList.add(list);
                }
            }
        }

        int length = imgsList.size();
        List<View> viewList = new ArrayList<>(length);

        for(int i=0;i<length;i++){
            // All page views are built up front; MyViewPager only adds and removes these same
            // instances.
            LinearLayout.LayoutParams params = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(params);
            recyclerView.setLayoutManager(new GridLayoutManager(context,2));
            recyclerView.setAdapter(new RecyclerViewAdapter(imgsList.get(i)));
            viewList.add(recyclerView);
        }
        itemDetailMiddleViewPager.setAdapter(new MyViewPager(viewList));
        // The indicator is tied to the pager after its adapter is set, so it counts the pages just
        // built.
        itemDetailMiddleIndicator.setViewPager(itemDetailMiddleViewPager);
    }

    /**
     * Shows leaveMsgBeanList in a vertical list and wires the message button. The adapter is
     * created here, and refreshLeaveWords is reached only through this button's dialog, so it
     * always finds the adapter set.
     */
    private void initBottomView() {
        itemDetailBottomRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LeaveMsgRvAdapter(context,leaveMsgBeanList);
        itemDetailBottomRecyclerView.setAdapter(adapter);
        itemDetailBottomMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = app.getUserId_2();
                if(!TextUtils.isEmpty(userId)){
                    // The dialog receives messId as leaveId. Once a message is posted, it calls
                    // back so the list is reloaded from the server.
                    CommentByPersonDialog dialog = new CommentByPersonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("leaveId",messId);
                    dialog.setArguments(bundle);
                    dialog.setLeaveWordsListener(new LeaveWordsListener() {
                        @Override
                        public void onSuccess() {
                            refreshLeaveWords();
                        }
                    });
                    dialog.show(getSupportFragmentManager(),"");
                }else{
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the same detail again but uses only its leave words: the shared list is cleared and
     * refilled, then the adapter redraws. Failures and errors leave the old list on screen.
     */
    private void refreshLeaveWords() {
        Map<String,Object> params = new HashMap<>();
        params.put("messId",messId);
        network.init().messDetail(network.setRequestBody(params)).enqueue(
                network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        ItemDetailBean itemDetailBean = new Gson().fromJson(data,ItemDetailBean.class);
                        if(itemDetailBean != null){

                            //留言
                            leaveMsgBeanList.clear();
                            List<ItemDetailBean.LeaveWordsBean> leaveWordsBeanList = itemDetailBean.getLeaveWords();
                            if(leaveWordsBeanList != null && !leaveWordsBeanList.isEmpty()){
                                int size = leaveWordsBeanList.size();
                                for(int i=0;i<size;i++){
                                    ItemDetailBean.LeaveWordsBean leaveWordsBean = leaveWordsBeanList.get(i);
                                    if(leaveWordsBean != null){
                                        LeaveMsgBean leaveMsgBean = new LeaveMsgBean();
                                        leaveMsgBean.setUsername(PubFun.filterNull(leaveWordsBean.getLeaveUserName()));
                                        leaveMsgBean.setHeadImgUrl(leaveWordsBean.getLeaveUserUrl());
                                        leaveMsgBean.setMsg(PubFun.filterNull(leaveWordsBean.getLeaveWords()));
                                        leaveMsgBean.setTime(PubFun.filterNull(leaveWordsBean.getLeaveTime()));
                                        leaveMsgBeanList.add(leaveMsgBean);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {

                    }
                })
        );
    }

    /**
     * The pages are the prebuilt views. instantiateItem adds the view itself and returns it as the
     * page key, which is why isViewFromObject compares by identity.
     */
    private class MyViewPager extends PagerAdapter{
        private List<View> viewList = null;

        public MyViewPager(List<View> viewList){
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
     * Shows one page's two entries; its own imgsUrl shadows the activity's list. An entry is ""
     * when there are no images, "1" for the hidden filler on an odd last page, or a relative path
     * joined to the image base URL.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
        private List<String> imgsUrl = new ArrayList<>();

        public RecyclerViewAdapter(List<String> imgsUrl){
            this.imgsUrl = imgsUrl;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_detail_middle_recycler,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if(holder != null){
                final String url = imgsUrl.get(position);
                // Empty entries and filler entries both load only the default picture. The filler
                // is then made invisible, so the last odd image sits alone while the grid keeps
                // its second cell.
                if(url.equals("")){
                    holder.imageView.setImageUrl(context,url,holder.imageView, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
                }else if(url.equals("1")){
                    holder.imageView.setImageUrl(context,url,holder.imageView, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
                    holder.imageView.setVisibility(View.INVISIBLE);
                }else{
                    holder.imageView.setImageUrl(context, Contants.IMG_BASEURL + url,holder.imageView, R.mipmap.ic_list_img_default, R.mipmap.ic_list_img_default);
                }

                //查看大图
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only real paths react to a tap; they open the full image in an external
                        // viewer through ACTION_VIEW with an image MIME type.
                        if(!TextUtils.isEmpty(url) && !url.equals("1")){
                            Uri uri = Uri.parse(Contants.IMG_BASEURL + url);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri,"image/*");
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
     * Handles the two views bound with click listeners, told apart by id.
     */
    @OnClick({R.id.item_detail_top_NetImageView, R.id.item_detail_middle_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_detail_middle_location:
                // The map screen always gets flag 0. Coordinates are added only once the detail
                // has set latLng; before that, the intent carries no position.
                Intent intent = new Intent(context, NearbyMapBActivity.class);
                intent.putExtra("flag",0);
                if(latLng != null){
                    intent.putExtra("latitude",latLng.latitude);
                    intent.putExtra("longitude",latLng.longitude);
                }
                startActivity(intent);
                break;
            case R.id.item_detail_top_NetImageView:
                final String toTalkUserId = userId;//发帖人的id
                final String currentUserId = app.getUserId_2();
                if(!TextUtils.isEmpty(currentUserId)){
                    // The poster is known once the detail has come.
                    if(!TextUtils.isEmpty(toTalkUserId) && !toTalkUserId.equals(currentUserId)){
                        //与发帖人聊天
                        try{
                            // If the chat service session is already active, the chat with the
                            // poster opens directly. Otherwise a login is only started on a
                            // background thread, and this tap does not open the chat.
                            if(chatHelper.isLoggedIn()){
                                //已经登陆
                                Intent intent2 = new Intent(context, ChatA.class);
                                intent2.putExtra("userId",toTalkUserId);
                                intent2.putExtra("chatType",1);
                                startActivity(intent2);
                            }else {
                                //未登陆
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The second login argument is the first 16 characters of
                                        // PubFun.MD5 of the user id; an empty hash skips the
                                        // login.
                                        String md5 = PubFun.MD5(app.getUserId_2());
                                        if(!TextUtils.isEmpty(md5)) {
                                            String md5_16 = md5.substring(0, 16);
                                            chatHelper.loginHX(app.getUserId_2(), md5_16);
                                        }
                                    }
                                }).start();
                            }
                        }catch (Exception e){
                            // Any exception from the chat helper is only printed, so the tap shows
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                }else{
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
        }
    }
}
