/*
 * Shows the user's own left messages as a paged list with pull-down refresh, pull-up load-more,
 * and a selection mode for deleting rows. onCreate wires the title bar, the select-all box, the
 * delete button and row clicks, then loads page 1. The page counter index and myLeaveBeanList are
 * shared: refresh and delete reset index to 1, load-more raises it, and a failed load lowers it
 * again. MyAdapter draws straight from myLeaveBeanList and keeps each row's selection on the
 * record itself, which is what select-all and delete read.
 */
package icoo.cc.chinagroup.ui.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.MyLeaveBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.convenience.CompanyDetailActivity;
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

public class MyLeaveListActivity extends BaseActivity {

    @Bind(R.id.my_leave_RecyclerView)
    RecyclerView myLeaveRecyclerView;
    @Bind(R.id.my_leave_PtrFrameLayout)
    PtrFrameLayout myLeavePtrFrameLayout;
    @Bind(R.id.my_leave_bottom_selectAll)
    CheckBox myLeaveBottomSelectAll;
    @Bind(R.id.my_leave_bottom_del)
    TextView myLeaveBottomDel;
    @Bind(R.id.my_leave_bottom)
    LinearLayout myLeaveBottom;
    private MyAdapter adapter;
    /**
     * Page number sent with each list request; when it is 1, a successful response replaces the
     * list instead of appending to it.
     */
    private int index = 1;
    /**
     * Backing data for MyAdapter; rows, clicks and selection are all looked up in it by position.
     */
    private List<MyLeaveBean.RecordsBean> myLeaveBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left arrow finishes with RESULT_OK. The right action flips selection mode, shows or
        // hides the bottom bar, and rebinds every row so checkboxes appear or vanish.
        setTitlebar(R.string.my_leave_title, R.mipmap.arrow_left, 0, R.string.my_publish_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter field is read when the button is clicked, and by then onCreate has
                // already created it.
                if (adapter.isMulChoice()) {
                    adapter.setMulChoice(false);
                    myLeaveBottom.setVisibility(View.GONE);
                } else {
                    adapter.setMulChoice(true);
                    myLeaveBottom.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The layout must be inflated and bound before any of the bound fields below are touched.
        inflate(R.layout.activity_my_leave);
        ButterKnife.bind(this);
        // Stores the current time in MessageFragment.queryTime; the pattern puts no separator
        // between the day and the hour.
        MessageFragment.queryTime = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault()).format(new Date());
        // Sets or clears the check flag on every loaded record. The code also unchecks this box
        // itself after a row click or a delete, so those calls clear all flags through this
        // listener too.
        myLeaveBottomSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        myLeaveBottomDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is empty when nothing is checked, and then no request is sent.
                List<String> messIdList = adapter.getCheckedIdList();
                if (!messIdList.isEmpty()) {
                    requestSysMessDel(messIdList);
                }
            }
        });
        initPtrFrameLayout(myLeavePtrFrameLayout);
        adapter = new MyAdapter();
        adapter.setItemOnClickListener(new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Type "1" opens ItemDetailActivity with the id as messId, and type "2" opens
                // CompanyDetailActivity with it as orgId. Any other type, or an empty one, opens
                // nothing. Either way selection mode then closes.
                MyLeaveBean.RecordsBean recordsBean = myLeaveBeanList.get(position);
                String id = recordsBean.getLeaveId();
                String type = recordsBean.getLeaveType();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {
                        Intent intent = new Intent(context, ItemDetailActivity.class);
                        intent.putExtra("messId", id);
                        startActivity(intent);
                    } else if (type.equals("2")) {
                        Intent intent = new Intent(context, CompanyDetailActivity.class);
                        intent.putExtra("orgId", id);
                        startActivity(intent);
                    }
                }
                if (adapter.isMulChoice()) {
                    adapter.setMulChoice(false);
                    myLeaveBottom.setVisibility(View.GONE);
                }
                // Unchecking the select-all box fires its listener, which clears every record's
                // check flag.
                myLeaveBottomSelectAll.setChecked(false);
            }
        });
        myLeaveRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myLeaveRecyclerView.setAdapter(adapter);
        requestMyLeaveList();
    }

    private void requestSysMessDel(List<String> messIdList) {
        // Copies the ids into a JSON array so the body becomes messIds holding that array and
        // messType "1".
        JsonArray array = new JsonArray();
        int size = messIdList.size();
        for (int i = 0; i < size; i++) {
            array.add(messIdList.get(i));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("messIds", array);
        params.put("messType", "1");
        network.init().sysMessDel(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // On success, selection mode is closed and the list is fetched again from page 1,
                // so deleted rows drop out.
                if (adapter.isMulChoice()) {
                    adapter.setMulChoice(false);
                    myLeaveBottom.setVisibility(View.GONE);
                }
                myLeaveBottomSelectAll.setChecked(false);
                index = 1;
                requestMyLeaveList();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Transport errors reuse onFailure, so the user sees the generic network error
                // text.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * Mode BOTH turns on both pull-down refresh and pull-up load-more. The header and footer each
     * get their own inflated progress bar, because one view cannot sit in two parents.
     */
    private void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多数据
                index++;
                // index is raised before the request is sent; onFailure lowers it again if the
                // page does not arrive.
                requestMyLeaveList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is emptied and redrawn at once, so old rows are not shown while page 1
                // loads.
                myLeaveBeanList.clear();
                adapter.notifyDataSetChanged();
                index = 1;
                requestMyLeaveList();
            }
        });
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        ProgressBar headerProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ProgressBar footerProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ptrFrameLayout.setHeaderView(headerProgressBar);
        ptrFrameLayout.setFooterView(footerProgressBar);
    }

    //用户的留言列表
    private void requestMyLeaveList() {
        // Sends index and a fixed pageSize of 20, both as strings. For example, after two
        // successful pull-ups index is 3.
        Map<String, Object> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("pageSize", "20");
        network.init().userLeaveList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Page 1 replaces the rows and later pages append to them, so a refresh or delete
                // never duplicates rows.
                if (index == 1) {
                    myLeaveBeanList.clear();
                }
                MyLeaveBean myLeaveBean = new Gson().fromJson(data, MyLeaveBean.class);
                if (myLeaveBean != null) {
                    // If Gson yields null, nothing is appended but the list is still redrawn and
                    // the spinner is stopped.
                    myLeaveBeanList.addAll(myLeaveBean.getRecords());
                }
                adapter.notifyDataSetChanged();
                // Stops the header or footer spinner; the failure path below does the same, so
                // neither one keeps spinning.
                myLeavePtrFrameLayout.refreshComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
                // The failed page is asked for again by the next pull up.
                if (index > 1) {
                    // For example, a failed page 3 drops index to 2, and the next pull-up raises
                    // it to 3 again. A failure on page 1 leaves index at 1.
                    index--;
                }
                myLeavePtrFrameLayout.refreshComplete();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK, the same as the title-bar arrow.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Draws myLeaveBeanList rows. isMulChoice only controls checkbox visibility, while each
     * record's check flag holds the selection, so it survives view recycling. Callers must notify
     * the adapter after changing either.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private boolean isMulChoice;

        public boolean isMulChoice() {
            return isMulChoice;
        }

        public void setMulChoice(boolean mulChoice) {
            isMulChoice = mulChoice;
        }

        private ItemOnClickListener itemOnClickListener;

        public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
            this.itemOnClickListener = itemOnClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_leave_rv, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (holder != null) {
                final MyLeaveBean.RecordsBean recordsBean = myLeaveBeanList.get(position);
                // The image URL is the image base URL joined with the head URL, which is passed
                // through PubFun.filterNull first. The bitmap is center-cropped and shown as a
                // circle, and the default head image covers loading and errors.
                Glide.with(context)
                        .load(Contants.IMG_BASEURL + PubFun.filterNull(recordsBean.getUserHeadUrl()))
                        .asBitmap()
                        .placeholder(R.mipmap.my_head_default)
                        .error(R.mipmap.my_head_default)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(holder.imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.imageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                holder.name.setText(recordsBean.getUserName());
                holder.content.setText(recordsBean.getLeaveWords());
                holder.date.setText(recordsBean.getLeaveTime());
                // The position is captured at bind time; later inserts without a rebind would make
                // it point at a different record.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemOnClickListener != null) {
                            itemOnClickListener.onItemClick(position);
                        }
                    }
                });
                // A recycled row's listener still points at its former record.
                holder.checkBox.setOnCheckedChangeListener(null);
                // The saved flag is set before the new listener is attached, so restoring it does
                // not write back to any record.
                holder.checkBox.setChecked(recordsBean.isCheck());
                // Checkbox visibility follows selection mode on every bind, so toggling the mode
                // needs a full notifyDataSetChanged.
                holder.checkBox.setVisibility(isMulChoice ? View.VISIBLE : View.GONE);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        recordsBean.setCheck(isChecked);
                    }
                });
            }
        }

        //返回选中的留言id
        public List<String> getCheckedIdList() {
            // Walks every loaded record in list order and collects the leave ids of checked ones.
            // Records never loaded are not included, and the result is empty when none is checked.
            List<String> messList = new ArrayList<>();
            int size = myLeaveBeanList.size();
            for (int i = 0; i < size; i++) {
                MyLeaveBean.RecordsBean recordsBean = myLeaveBeanList.get(i);
                if (recordsBean.isCheck()) {
                    messList.add(recordsBean.getLeaveId());
                }
            }
            return messList;
        }

        /**
         * Changes records that are off screen as well; callers must call notifyDataSetChanged to
         * redraw the checkboxes.
         */
        public void setSelectAll(boolean selectAll) {
            int size = myLeaveBeanList.size();
            for (int i = 0; i < size; i++) {
                myLeaveBeanList.get(i).setCheck(selectAll);
            }
        }

        @Override
        public int getItemCount() {
            return myLeaveBeanList.size();
        }

        /**
         * Looks up the five row views once, when the holder is created, so binding does not search
         * the view tree again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private TextView name;
            private TextView content;
            private TextView date;
            private CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.item_my_leave_CheckBox);
                imageView = (ImageView) itemView.findViewById(R.id.item_my_leave_ImageView);
                name = (TextView) itemView.findViewById(R.id.item_my_leave_name);
                content = (TextView) itemView.findViewById(R.id.item_my_leave_content);
                date = (TextView) itemView.findViewById(R.id.item_my_leave_date);
            }
        }
    }
}
