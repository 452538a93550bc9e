/*
 * Shows a paged list of organizations for one city and one category, with two drop-down menus
 * above a pull-to-refresh list. The first menu lists the cities of the stored or default country,
 * and the second lists the categories passed in the intent. onCreate installs the pull handler,
 * then runs initItemAllTitle and then initItemAllList, which sends the first request. This order
 * matters because every request reads item1, item2 and countryNameStr. All requests share index
 * (the page), pos (the selected city and category) and businessBeanList, the list the adapter
 * shows. On success, page 1 replaces the rows and later pages append to them.
 */
package icoo.cc.chinagroup.ui.convenience;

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
import icoo.cc.chinagroup.bean.CountryListBean;
import icoo.cc.chinagroup.bean.ItemAllListBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.home.BusinessBean;
import icoo.cc.chinagroup.ui.home.HomeSearchRvAdapter;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;
import icoo.cc.chinagroup.view.DropDownMenu;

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
 * 便利更多详情
 */
public class ItemAllActivity extends BaseActivity {
    @Bind(R.id.item_all_title_root)
    LinearLayout itemAllTitleRoot;
    @Bind(R.id.item_all_list_rv)
    RecyclerView itemAllListRv;
    @Bind(R.id.item_all_PtrFrameLayout)
    PtrFrameLayout itemAllPtrFrameLayout;
    private SharedPreferencesManager manager;
    private String countryNameStr;
    /**
     * item1 holds the cities of the chosen country and item2 holds the category names from the
     * intent; pos indexes into both.
     */
    private List<String> item1, item2;
    /**
     * Starting category index from the intent; it seeds pos[1] and the second menu's checked item.
     */
    private int position;
    private String[] categoryStr;
    /**
     * Shared with the adapter, which is only notified, so it must be changed in place and never
     * replaced.
     */
    private List<BusinessBean> businessBeanList = new ArrayList<>();
    private HomeSearchRvAdapter adapter;
    /**
     * One-based page number sent as "index"; it is reset to 1 for a refresh or a new menu choice
     * and raised by one for each load-more.
     */
    private int index = 1;
    private int[] pos = new int[]{0, 0};//二级下命联动获取数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.convenience_all_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_item_more);
        ButterKnife.bind(this);
        manager = SharedPreferencesManager.getInstance(context);
        Intent intent = getIntent();
        categoryStr = intent.getStringArrayExtra("categoryStr");
        position = intent.getIntExtra("position", 0);
        pos[1] = position;
        // Keeps the header spinner visible while a refresh request runs; refreshComplete in the
        // callbacks hides it.
        itemAllPtrFrameLayout.setKeepHeaderWhenRefresh(true);
        itemAllPtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request; if the request fails, onFailure lowers it
                // again.
                index++;
                requestItemAllList(item1.get(pos[0]), item2.get(pos[1]));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Emptying the rows before the request removes the old results at once instead of
                // when page 1 arrives.
                index = 1;
                businessBeanList.clear();
                adapter.notifyDataSetChanged();
                requestItemAllList(item1.get(pos[0]), item2.get(pos[1]));
            }
        });
        // Two separate ProgressBar instances are needed because one view can have only one parent,
        // and header and footer are separate parents.
        ProgressBar headerProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ProgressBar footerProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        itemAllPtrFrameLayout.setHeaderView(headerProgressBar);
        itemAllPtrFrameLayout.setFooterView(footerProgressBar);
        initItemAllTitle();
        initItemAllList();
    }

    /**
     * Builds the query from the city, the category, countryNameStr and the current index, and
     * sends it; the callbacks update the list and end any pull in progress.
     */
    private void requestItemAllList(String cityName, String category) {
        Map<String, Object> params = new HashMap<>();
        // Only the exact name "便民企业" selects category 1 with no label; any other category name is
        // sent as labelBigName under category 2.
        if (category.equals("便民企业")) {
            params.put("category", "1");//1-便民化，2-便利化
        } else {
            params.put("category", "2");
            params.put("labelBigName", category);
        }
        // countryNameStr is set by initItemAllTitle and stays null when no country in the list
        // matched.
        params.put("countryName", countryNameStr);
        params.put("cityName", cityName);
        params.put("index", String.valueOf(index));//分页索引
        params.put("pageSize", "20");//分页每页数据大小
        network.init()
                .easyOrgList(network.setRequestBody(params))
                .enqueue(network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        ItemAllListBean itemAllListBean = new Gson().fromJson(data, ItemAllListBean.class);
                        if (itemAllListBean != null) {
                            //第一页替换数据，后续页追加
                            if (index == 1) {
                                businessBeanList.clear();
                            }
                            List<ItemAllListBean.RecordsBean> recordsBeanList = itemAllListBean.getRecords();
                            if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
                                int size = recordsBeanList.size();
                                for (int i = 0; i < size; i++) {
                                    ItemAllListBean.RecordsBean recordsBean = recordsBeanList.get(i);
                                    if (recordsBean != null) {
                                        String orgId = recordsBean.getOrgId();
                                        String orgName = recordsBean.getOrgName();
                                        String orgLogoUrl = recordsBean.getOrgLogoUrl();
                                        BusinessBean bean = new BusinessBean();
                                        bean.setOrgId(PubFun.filterNull(orgId));
                                        bean.setName(PubFun.filterNull(orgName));
                                        bean.setLocation("");
                                        bean.setImgUrl(PubFun.filterNull(orgLogoUrl));
                                        List<String> labelList = recordsBean.getLabels();
                                        StringBuilder sb = new StringBuilder();
                                        // Empty labels are skipped, so labels ["a", "", "b"]
                                        // become "a/b".
                                        if (labelList != null && !labelList.isEmpty()) {
                                            int length = labelList.size();
                                            for (int j = 0; j < length; j++) {
                                                String s = labelList.get(j);
                                                if (!TextUtils.isEmpty(s)) {
                                                    //不是第一项时先拼接"/"
                                                    if (sb.length() > 0) {
                                                        sb.append("/");
                                                    }
                                                    sb.append(s);
                                                }
                                            }
                                        }
                                        bean.setType(sb.toString());
                                        // Any orgStar that Integer.valueOf cannot parse gives a
                                        // rating of 0 instead of dropping the record.
                                        try {
                                            bean.setRating(Integer.valueOf(PubFun.filterNull(recordsBean.getOrgStar())));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            bean.setRating(0);
                                        }
                                        businessBeanList.add(bean);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Runs even when parsing returned null, so the header or footer spinner
                        // always stops.
                        itemAllPtrFrameLayout.refreshComplete();
                    }

                    // Failures and errors leave businessBeanList as it is; the failed page is asked
                    // for again by the next pull up.
                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                        // For example, if loading page 3 fails, index goes back to 2, and the next
                        // load-more asks for page 3 again; page 1 is never lowered to 0.
                        if (index > 1) {
                            index--;
                        }
                        itemAllPtrFrameLayout.refreshComplete();
                    }

                    // Sends network errors through onFailure so they get the same toast, page
                    // rollback and refreshComplete.
                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {
                        onFailure(getString(R.string.network_error));
                    }
                }));
    }

    private void initItemAllList() {
        // The click position indexes businessBeanList, which is the list the adapter shows; only
        // rows with a non-empty orgId open CompanyDetailActivity.
        adapter = new HomeSearchRvAdapter(context, businessBeanList, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                //拿到数据，获取orgId，可以跳转到企业详情页面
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
        itemAllListRv.setLayoutManager(new LinearLayoutManager(context));
        itemAllListRv.setAdapter(adapter);
        // First load, with the first city and the category position from the intent.
        requestItemAllList(item1.get(pos[0]), item2.get(pos[1]));
    }


    /**
     * Fills item1 and countryNameStr from PubFun.countryList and the stored "countryName", fills
     * item2 from the intent's categories, then adds one menu for each list to the title row.
     */
    private void initItemAllTitle() {
        item1 = new ArrayList<>();//list data one
        item2 = new ArrayList<>();//list data two
        item2.addAll(Arrays.asList(categoryStr));
        if (PubFun.countryList != null && !PubFun.countryList.isEmpty()) {
            int size = PubFun.countryList.size();
            String countryName = manager.getString("countryName", "");
            for (int i = 0; i < size; i++) {
                CountryListBean.CountrysBean countrysBean = PubFun.countryList.get(i);
                if (null != countrysBean) {
                    String cn = countrysBean.getCountryName();
                    if (!TextUtils.isEmpty(cn)) {
                        // The stored country's cities, or the default country's when the stored
                        // one is not listed.
                        if (cn.equals(countryName)) {
                            countryNameStr = countryName;
                            item1.clear();
                            item1.addAll(countrysBean.getCitys());
                        } else {
                            if (cn.equals(getString(R.string.default_country)) && !countryName.equals(countryNameStr)) {
                                countryNameStr = getString(R.string.default_country);
                                item1.addAll(countrysBean.getCitys());
                            }
                        }
                    }
                }
            }
        }
        // Both menus are given this same params object.
        LinearLayout.LayoutParams params = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // Choosing a city stores its index and sets the page back to 1. The old rows stay until
        // the reply arrives, because the success handler clears the list only when index is 1.
        DropDownMenu dropDownMenu1 = new DropDownMenu(context, "", item1, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                pos[0] = position;
                index = 1;
                requestItemAllList(item1.get(pos[0]), item2.get(pos[1]));
            }
        });
        dropDownMenu1.setLayoutParams(params);
        DropDownMenu dropDownMenu2 = new DropDownMenu(context, "", item2, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                pos[1] = position;
                index = 1;
                requestItemAllList(item1.get(pos[0]), item2.get(pos[1]));
            }
        });
        // Checks the category passed in the intent so the menu matches pos[1].
        dropDownMenu2.setCurrentCheckedItem(position);
        dropDownMenu2.setLayoutParams(params);
        itemAllTitleRoot.addView(dropDownMenu1);
        itemAllTitleRoot.addView(dropDownMenu2);
    }
}
