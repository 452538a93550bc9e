/*
 * Shows the current user's published posts in a pull-to-refresh list and lets them be
 * multi-selected and deleted. onCreate binds the views, wires the title-bar toggle, the select-all
 * box, the delete button and the refresh handlers, builds the adapter over homeBottomBeanList,
 * then loads page 1. requestMyPublish asks for page index with 20 items from one of two endpoints
 * chosen by the stored user type. dealEnqueue turns the response records into list items,
 * replacing the list when index is 1 and appending otherwise. A successful delete leaves
 * multi-choice mode and reloads from page 1.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.MyPublishBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.home.HomeBottomAdapter;
import icoo.cc.chinagroup.ui.home.HomeBottomBean;
import icoo.cc.chinagroup.ui.home.ItemDetailActivity;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;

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
 * 该类是我的发布 Activity
 */
public class MyPublishActivity extends BaseActivity {

    @Bind(R.id.my_publish_RecyclerView)
    RecyclerView myPublishRecyclerView;
    @Bind(R.id.my_publish_PtrFrameLayout)
    PtrFrameLayout myPublishPtrFrameLayout;
    @Bind(R.id.my_publish_bottom_selectAll)
    CheckBox myPublishBottomSelectAll;
    @Bind(R.id.my_publish_bottom_del)
    TextView myPublishBottomDel;
    @Bind(R.id.my_publish_bottom)
    LinearLayout myPublishBottom;

    /**
     * Created late in onCreate; the title-bar and checkbox listeners only read it when the user
     * acts, after it has been set.
     */
    private HomeBottomAdapter adapter;
    /**
     * Passed by reference to the adapter, so changes here show after notifyDataSetChanged; refresh
     * and dealEnqueue clear it and dealEnqueue appends to it.
     */
    private List<HomeBottomBean> homeBottomBeanList = new ArrayList<>();
    /**
     * Starts at 1; raised before each load-more request, lowered again when that request fails,
     * and reset to 1 on refresh and after a delete.
     */
    private int index = 1; // 上拉加载页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right title-bar action toggles multi-choice mode: entering it shows the bottom bar
        // with select-all and delete, leaving it hides the bar.
        setTitlebar(R.string.my_publish_title, R.mipmap.arrow_left, 0, R.string.my_publish_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isMulChoice()) {
                    adapter.setMulChoice(false);
                    myPublishBottom.setVisibility(View.GONE);
                } else {
                    adapter.setMulChoice(true);
                    myPublishBottom.setVisibility(View.VISIBLE);
                }
                // Redraw so every row picks up the new mode.
                adapter.notifyDataSetChanged();
            }
        });
        inflate(R.layout.activity_my_publish);
        ButterKnife.bind(this);
        // Only passes the checked flag to the adapter and redraws; what select-all does to each
        // row is decided by the adapter.
        myPublishBottomSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    adapter.setSelectAll(true);
                } else {
                    adapter.setSelectAll(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        myPublishBottomDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除操作
                List<String> messIdList = adapter.getCheckedMessIdList();
                // An empty selection sends no request.
                if (!messIdList.isEmpty()) {
                    requestMessDel(messIdList);
                }
            }
        });

        // Keeps the header progress bar visible while the request runs; refreshComplete in
        // dealEnqueue or onFailure ends it.
        myPublishPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        myPublishPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advanced before the request so the next page is asked for; after pages 1 and 2
                // have loaded, a pull up sends index 3.
                index++;
                requestMyPublish();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新
                homeBottomBeanList.clear();
                adapter.notifyDataSetChanged();
                index = 1;
                requestMyPublish();
            }
        });
        // Two separate ProgressBar instances are inflated because one view can have only one
        // parent and so cannot serve as both header and footer.
        ProgressBar headerView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ProgressBar footerView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        myPublishPtrFrameLayout.setHeaderView(headerView);
        myPublishPtrFrameLayout.setFooterView(footerView);

        myPublishRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeBottomAdapter(context, homeBottomBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // position indexes homeBottomBeanList, the list the adapter shows, so it maps
                // straight to that row's messId.
                intent.putExtra("messId", homeBottomBeanList.get(position).getMessId());
                startActivity(intent);
            }
        }, false);
        myPublishRecyclerView.setAdapter(adapter);
        // Runs after setAdapter, since dealEnqueue calls adapter.notifyDataSetChanged.
        requestMyPublish();
    }

    /**
     * 请求删除消息接口
     *
     * @param messIdList
     */
    private void requestMessDel(List<String> messIdList) {

        // The checked ids are sent as a JSON array under messIds, so two checked posts give a
        // two-element array.
        JsonArray jsonArray = new JsonArray();
        for (int i = 0, size = messIdList.size(); i < size; i++) {
            jsonArray.add(messIdList.get(i));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("messIds", jsonArray);
        network.init().messDel(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // On success the screen leaves multi-choice mode, clears select-all and reloads
                // page 1 so the deleted posts drop out.
                if (adapter.isMulChoice()) {
                    adapter.setMulChoice(false);
                    myPublishBottom.setVisibility(View.GONE);
                }
                // If the box was checked, this fires its listener, which calls setSelectAll(false)
                // and redraws.
                myPublishBottomSelectAll.setChecked(false);
                // With index back at 1, dealEnqueue replaces the list instead of appending to it.
                index = 1;
                requestMyPublish();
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
     * 请求我的发布接口
     */
    private void requestMyPublish() {

        Map<String, Object> params = new HashMap<>();
        // Both values are sent as strings: the page number and a fixed page size of 20.
        params.put("index", String.valueOf(index));
        params.put("pageSize", "20");
        String userType = app.getUserType();
        // userType "1" uses userMessList with userId and "2" uses getBusinessInfoList with orgId;
        // any other value sends no request.
        if (userType.equals("1")) {
            //个人
            params.put("userId", app.getUserId_2());
            network.init().userMessList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    dealEnqueue(data);
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.show(context, errorMsg);
                    // The failed page is asked for again by the next pull up.
                    if (index > 1) {
                        index--;
                    }
                    // Ends the refresh or load-more animation even though no data came.
                    myPublishPtrFrameLayout.refreshComplete();
                }

                @Override
                public void OnError(Call<ResponseBody> call, Throwable t) {
                    // Transport errors reuse onFailure with a generic network message, so the page
                    // rollback and refreshComplete happen here as well.
                    onFailure(getString(R.string.network_error));
                }
            }));
        } else if (userType.equals("2")) {
            //商家
            params.put("orgId", app.getOrgId());
            network.init().getBusinessInfoList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    dealEnqueue(data);
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.show(context, errorMsg);
                    // The failed page is asked for again by the next pull up.
                    if (index > 1) {
                        index--;
                    }
                    myPublishPtrFrameLayout.refreshComplete();
                }

                @Override
                public void OnError(Call<ResponseBody> call, Throwable t) {
                    onFailure(getString(R.string.network_error));
                }
            }));
        }
    }

    /**
     * 处理 Json 串
     */
    private void dealEnqueue(JsonElement data) {
        // Page 1 replaces the list; this matters after a delete, where the old rows were not
        // cleared beforehand.
        if (index == 1) {
            homeBottomBeanList.clear();
        }
        MyPublishBean myPublishBean = new Gson().fromJson(data, MyPublishBean.class);
        // A null bean, null or empty records, or a null record adds nothing, but the list is still
        // redrawn and the refresh ended below.
        if (myPublishBean != null) {
            List<MyPublishBean.RecordsBean> recordsBeanList = myPublishBean.getRecords();
            if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
                for (int i = 0, size = recordsBeanList.size(); i < size; i++) {
                    MyPublishBean.RecordsBean recordsBean = recordsBeanList.get(i);
                    if (recordsBean != null) {
                        HomeBottomBean bean = new HomeBottomBean();
                        bean.setMessId(PubFun.filterNull(recordsBean.getMessId()));
                        bean.setImgUrl(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getMessImgUrl()));
                        bean.setTitle(PubFun.filterNull(recordsBean.getMessTitle()));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // daysBetween is given the current time, formatted as yyyy-MM-dd HH:mm:ss,
                        // and the publish time, and its result holds days, hours and minutes in
                        // slots 0 to 2; a null result leaves the item's data text unset.
                        long[] time = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getPublishTime());
                        if (time != null) {
                            long between_days = time[0]; //相差天数
                            long between_hour = time[1]; //相差小时
                            long between_min = time[2]; //相差分钟
                            // The long parts are turned into ints through String, and the largest
                            // unit of at least 1 is shown: {0, 3, 25} gives the city, "/3" and the
                            // hours-ago text, while {0, 0, 0} gives the less-than-a-minute text.
                            int days = Integer.valueOf(String.valueOf(between_days));
                            String content;
                            if (days < 1) {
                                // 小于1天
                                int hours = Integer.valueOf(String.valueOf(between_hour));
                                if (hours < 1) {
                                    // 小于 1 小时
                                    int min = Integer.valueOf(String.valueOf(between_min));
                                    if (min < 1) {
                                        // 小于 1 分钟
                                        content = PubFun.filterNull(recordsBean.getCityName()) + "/" + getString(R.string.time_less_than_1_minute);
                                    } else {
                                        content = PubFun.filterNull(recordsBean.getCityName()) + "/" + min + getString(R.string.time_minute_ago);
                                    }
                                } else {
                                    // 几小时前
                                    content = PubFun.filterNull(recordsBean.getCityName()) + "/" + hours + getString(R.string.time_hour_ago);
                                }
                            } else {
                                // 几天前
                                content = PubFun.filterNull(recordsBean.getCityName()) + "/" + days + getString(R.string.time_day_ago);
                            }
                            bean.setData(content);
                        }
                        String messPrice = recordsBean.getMessPrice();
                        if (!TextUtils.isEmpty(messPrice)) {
                            // A missing or empty price shows as $0; otherwise the raw string
                            // follows the dollar sign, so "15" becomes $15.
                            bean.setPrice("$" + messPrice);
                        } else {
                            bean.setPrice("$0");
                        }

                        String messSource = recordsBean.getMessSource();
                        if (!TextUtils.isEmpty(messSource)) {
                            // "1" sets the logo flag to false and "2" sets it to true; any other
                            // or empty source leaves the bean's default.
                            if (messSource.equals("1")) {
                                bean.setIsLogo(false);
                            } else if (messSource.equals("2")) {
                                bean.setIsLogo(true);
                            }
                        }

                        homeBottomBeanList.add(bean);
                    }
                }
            }
        }
        // Runs for every parsed response, so the pull indicator finishes even when nothing was
        // added.
        adapter.notifyDataSetChanged();
        myPublishPtrFrameLayout.refreshComplete();
    }
}
