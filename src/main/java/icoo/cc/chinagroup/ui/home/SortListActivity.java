/*
 * Shows a paged list of posts for one top-level label passed in the intent, filtered by three
 * drop-down menus for distance, sub-label and source. onCreate checks the extras, binds the views
 * and wires pull-down refresh and pull-up load-more; initSortTitle fills the menu label lists,
 * then initSortList attaches the adapter and makes the first request. Every refresh, load-more and
 * menu pick goes through requestSortList, which turns the selected labels into request codes and,
 * on success, converts each record into a HomeBottomBean in the list the adapter shows. The shared
 * state is the page number in index and the menu selections in pos.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.MyPublishBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;
import icoo.cc.chinagroup.view.DropDownMenu;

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

public class SortListActivity extends BaseActivity {

    @Bind(R.id.sort_list_rv)
    RecyclerView sortListRv;
    @Bind(R.id.sort_title_root)
    LinearLayout sortTitleRoot;
    @Bind(R.id.sort_list_PtrFrameLayout)
    PtrFrameLayout sortListPtrFrameLayout;
    /**
     * Shows homeBottomBeanList; created in initSortList, which runs before any refresh or
     * load-more can fire.
     */
    private HomeBottomAdapter adapter;
    /**
     * Distance labels; requestSortList maps positions 0 to 4 to distance codes, with 0 meaning
     * all.
     */
    private List<String> item1;
    /**
     * Sub-label names: the "all" label at position 0 followed by every entry of subStr in order.
     */
    private List<String> item2;
    /**
     * Source labels for all, personal and enterprise, at positions 0 to 2.
     */
    private List<String> item3;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps showing the same object.
     */
    private List<HomeBottomBean> homeBottomBeanList = new ArrayList<>();

    /**
     * This is the 1-based page number sent to the server. A refresh or a menu pick resets it to 1
     * and a load-more adds one before requesting.
     */
    private int index = 1;
    /**
     * Top-level label from the intent; used as the title and sent unchanged as labelBigName.
     */
    private String labelBigName;
    private String[] subStr;
    private SharedPreferencesManager manager;
    /**
     * Selected position in each menu: [0] distance, [1] sub-label, [2] source; all start at 0, the
     * "all" entry.
     */
    private int[] pos = {0, 0, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the listeners, adapter and menus below are built, since they all read
        // context.
        context = this;
        resources = getResources();
        // Read on every request for the chosen or default country and city.
        manager = SharedPreferencesManager.getInstance(context);
        Intent intent = getIntent();
        labelBigName = intent.getStringExtra("LabelBigName");
        subStr = intent.getStringArrayExtra("subStr");
        // Without a label or with no sub-labels the screen closes at once, and nothing is inflated
        // or requested.
        if (!TextUtils.isEmpty(labelBigName) && subStr.length != 0) {
            // The left button closes this screen; the right one opens NearbyMapBActivity.
            setTitlebar(labelBigName, R.mipmap.arrow_left, R.mipmap.location_white, resources.getString(R.string.sort_title), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NearbyMapBActivity.class);
                    startActivity(intent);
                }
            });
            // The layout must be inflated before ButterKnife.bind, or the three required views are
            // not found.
            inflate(R.layout.activity_sort_list);
            ButterKnife.bind(this);

            sortListPtrFrameLayout.setKeepHeaderWhenRefresh(true);
            sortListPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
                @Override
                public void onLoadMoreBegin(PtrFrameLayout frame) {
                    // The page goes up before the request so the next page is asked for; onFailure
                    // steps it back.
                    index++;
                    requestSortList(item1.get(pos[0]), item2.get(pos[1]), item3.get(pos[2]));
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Refresh restarts at page 1 and empties the list at once, so old items vanish
                    // while the request runs.
                    index = 1;
                    homeBottomBeanList.clear();
                    adapter.notifyDataSetChanged();
                    requestSortList(item1.get(pos[0]), item2.get(pos[1]), item3.get(pos[2]));
                }
            });
            // Header and footer both show a progress bar during refresh and load-more; they are
            // inflated without a parent.
            ProgressBar headerView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
            ProgressBar footerView = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
            sortListPtrFrameLayout.setHeaderView(headerView);
            sortListPtrFrameLayout.setFooterView(footerView);
            // initSortTitle must run first: it fills item1 to item3, which initSortList reads for
            // its first request.
            initSortTitle();
            initSortList();
        } else {
            finish();
        }
    }

    /**
     * Builds the search parameters from the chosen labels and the stored location and requests one
     * page. Each argument must be a string from its own label list, because it is mapped back to a
     * code by comparing text.
     */
    private void requestSortList(String distanceItem, String subLabelItem, String messSource) {
        // A chosen country or city in preferences wins; an empty value falls back to the matching
        // default_ entry.
        String chooseCountry = manager.getString("countryName", "");
        if (chooseCountry.equals("")) {
            chooseCountry = manager.getString("default_countryName", "");
        }
        String chooseCity = manager.getString("cityName", "");
        if (chooseCity.equals("")) {
            chooseCity = manager.getString("default_cityName", "");
        }
        Map<String, Object> params = new HashMap<>();

        params.put("countryName", chooseCountry);
        params.put("cityName", chooseCity);
        params.put("guessFlag", "1");
        // Source label to code: position 0 sends an empty code, 1 sends "1", 2 sends "2"; a string
        // matching none adds no messSource entry.
        if (messSource.equals(item3.get(0))) {
            params.put("messSource", "");
        } else if (messSource.equals(item3.get(1))) {
            params.put("messSource", "1");
        } else if (messSource.equals(item3.get(2))) {
            params.put("messSource", "2");
        }
        params.put("labelBigName", labelBigName);
        // Choosing "all" sends an empty labelSubName; any other choice sends the sub-label name
        // itself.
        if (subLabelItem.equals(getString(R.string.sort_all))) {
            params.put("labelSubName", "");
        } else {
            params.put("labelSubName", subLabelItem);
        }
        // Distance positions 0 to 4 send "", "1", "2", "5" and "6"; for example item1.get(3) sends
        // distance "5".
        if (distanceItem.equals(item1.get(0))) {
            params.put("distance", "");
        } else if (distanceItem.equals(item1.get(1))) {
            params.put("distance", "1");
        } else if (distanceItem.equals(item1.get(2))) {
            params.put("distance", "2");
        } else if (distanceItem.equals(item1.get(3))) {
            params.put("distance", "5");
        } else if (distanceItem.equals(item1.get(4))) {
            params.put("distance", "6");
        }
        params.put("index", String.valueOf(index));
        params.put("pageSize", "20");

        // Every listener path below ends in refreshComplete, so the pull indicator stops on
        // success and on failure.
        network.init().searchInfoList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                MyPublishBean myPublishBean = new Gson().fromJson(data, MyPublishBean.class);
                // A null parse leaves the list unchanged but still stops the indicator below.
                if (myPublishBean != null) {
                    // Page 1 replaces the shown items; later pages are added below them.
                    if (index == 1) homeBottomBeanList.clear();
                    List<MyPublishBean.RecordsBean> recordsBeanList = myPublishBean.getRecords();
                    // An empty or null page adds nothing, yet the adapter is still notified.
                    if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
                        int size = recordsBeanList.size();
                        for (int i = 0; i < size; i++) {
                            MyPublishBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            if (recordsBean != null) {
                                HomeBottomBean bean = new HomeBottomBean();
                                //信息ID
                                bean.setMessId(PubFun.filterNull(recordsBean.getMessId()));
                                //信息图片
                                bean.setImgUrl(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getMessImgUrl()));
                                //信息标题
                                bean.setTitle(PubFun.filterNull(recordsBean.getMessTitle()));
                                // Now is formatted as yyyy-MM-dd HH:mm:ss and passed with the
                                // record's publish time to daysBetween, whose result is read as
                                // days, hours and minutes.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                long[] between = PubFun.daysBetween(sdf.format(new Date(System.currentTimeMillis())), recordsBean.getPublishTime());
                                String content;
                                // When daysBetween gives null the item gets no city and time text.
                                if (between != null) {
                                    long between_days = between[0];
                                    long between_hour = between[1];
                                    long between_min = between[2];
                                    // The largest non-zero unit wins: 0 days, 3 hours, 20 minutes
                                    // gives city/3 plus the hours-ago text; all zeros gives the
                                    // less-than-a-minute text.
                                    if (Integer.valueOf(String.valueOf(between_days)) < 1) {
                                        if (Integer.valueOf(String.valueOf(between_hour)) < 1) {
                                            if (Integer.valueOf(String.valueOf(between_min)) < 1) {
                                                content = PubFun.filterNull(recordsBean.getCityName()) + "/" + getString(R.string.time_less_than_1_minute);
                                            } else {
                                                content = PubFun.filterNull(recordsBean.getCityName()) + "/" + between_min + getString(R.string.time_minute_ago);
                                            }
                                        } else {
                                            content = PubFun.filterNull(recordsBean.getCityName()) + "/" + between_hour + getString(R.string.time_hour_ago);
                                        }
                                    } else {
                                        content = PubFun.filterNull(recordsBean.getCityName()) + "/" + between_days + getString(R.string.time_day_ago);
                                    }
                                    //城市名称 + 日期
                                    bean.setData(content);
                                }
                                //信息价格
                                String messPrice = recordsBean.getMessPrice();
                                // A missing or empty price shows as $0; a price of "15" shows as
                                // $15.
                                if (!TextUtils.isEmpty(messPrice)) {
                                    bean.setPrice("$" + messPrice);
                                } else {
                                    bean.setPrice("$0");
                                }
                                String messSource = recordsBean.getMessSource();
                                // Source "1" clears the logo flag and "2" sets it; empty or other
                                // values leave the bean's flag as it was.
                                if (!TextUtils.isEmpty(messSource)) {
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
                    // Notified once per page, after every record has been added.
                    adapter.notifyDataSetChanged();
                }
                sortListPtrFrameLayout.refreshComplete();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Transport errors take the same path as server failures, with the generic network
                // message.
                onFailure(getString(R.string.network_error));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
                // The failed page is asked for again by the next pull up.
                if (index > 1) {
                    index--;
                }
                sortListPtrFrameLayout.refreshComplete();
            }
        }));
    }

    private void initSortList() {
        // A click opens ItemDetailActivity with that item's messId; position indexes the same list
        // the adapter shows.
        adapter = new HomeBottomAdapter(context, homeBottomBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                intent.putExtra("messId", homeBottomBeanList.get(position).getMessId());
                startActivity(intent);
            }
        }, false);
        sortListRv.setLayoutManager(new LinearLayoutManager(context));
        sortListRv.setAdapter(adapter);
        // First load uses the "all" entry of each menu, since pos starts at zeros.
        requestSortList(item1.get(pos[0]), item2.get(pos[1]), item3.get(pos[2]));
    }

    /**
     * Fills the three label lists and adds one drop-down menu for each to the title row.
     */
    private void initSortTitle() {
        item1 = new ArrayList<>();
        item2 = new ArrayList<>();
        item3 = new ArrayList<>();
        item1.add(getString(R.string.sort_all));
        item1.add(getString(R.string.sort_distance_1));
        item1.add(getString(R.string.sort_distance_2));
        item1.add(getString(R.string.sort_distance_5));
        item1.add(getString(R.string.sort_distance_6));
        item2.add(getString(R.string.sort_all));
        for (int i = 0; i < subStr.length; i++) {
            item2.add(subStr[i]);
        }
        item3.add(getString(R.string.sort_all));
        item3.add(getString(R.string.sort_personal));
        item3.add(getString(R.string.sort_enterprise));

        // One params object is shared by all three menus, each with weight 1.0.
        LinearLayout.LayoutParams params =
                PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        DropDownMenu childMenu1 = new DropDownMenu(context, getString(R.string.sort_distance), item1, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // A pick stores the position, restarts at page 1 and requests; onSuccess then
                // replaces the list because index is 1.
                pos[0] = position;
                index = 1;
                requestSortList(item1.get(pos[0]), item2.get(pos[1]), item3.get(pos[2]));
            }
        });
        childMenu1.setLayoutParams(params);

        DropDownMenu childMenu2 = new DropDownMenu(context, getString(R.string.sort_sort), item2, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same as the distance menu, for the sub-label choice.
                pos[1] = position;
                index = 1;
                requestSortList(item1.get(pos[0]), item2.get(pos[1]), item3.get(pos[2]));
            }
        });
        childMenu2.setLayoutParams(params);

        DropDownMenu childMenu3 = new DropDownMenu(context, getString(R.string.sort_source), item3, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same as the distance menu, for the source choice.
                pos[2] = position;
                index = 1;
                requestSortList(item1.get(pos[0]), item2.get(pos[1]), item3.get(pos[2]));
            }
        });
        childMenu3.setLayoutParams(params);
        // Added in the order distance, sub-label, source.
        sortTitleRoot.addView(childMenu1);
        sortTitleRoot.addView(childMenu2);
        sortTitleRoot.addView(childMenu3);
    }
}
