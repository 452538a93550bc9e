/*
 * Shows the system messages as a paged list that can be pulled in both directions. Pulling down
 * resets to page 1 and empties the list, and pulling up asks for the next page. Each answer is
 * appended to recordsBeanList, which the adapter reads directly, so every change is followed by a
 * notify call. On open it also stamps the current time into MessageFragment's static queryTime. It
 * returns RESULT_OK both from the title-bar arrow and from the back key.
 */
package icoo.cc.chinagroup.ui.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.SysMessBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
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

public class SysMessListActivity extends BaseActivity {

    @Bind(R.id.sys_mess_rv)
    RecyclerView sysMessRv;
    @Bind(R.id.sys_mess_PtrFrameLayout)
    PtrFrameLayout sysMessPtrFrameLayout;

    /**
     * Page number sent to the server, starting at 1. Load-more raises it before requesting, a
     * refresh puts it back to 1, and a failed later page steps it back down.
     */
    private int index = 1;

    /**
     * Backing store the adapter reads by position. It only grows by appends and is only emptied on
     * refresh.
     */
    private List<SysMessBean.RecordsBean> recordsBeanList = new ArrayList<>();

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow sets RESULT_OK before finishing, as onBackPressed does, so the caller
        // gets the same result either way.
        setTitlebar(R.string.sys_mess_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, null);
        // The layout must be inflated before ButterKnife.bind, because the binder looks up each
        // field's view by id and fails when a required view is absent.
        inflate(R.layout.activity_sys_mess);
        ButterKnife.bind(this);
        // The pattern has no separator between the day and the hour.
        MessageFragment.queryTime = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        initPtrFrameLayout(sysMessPtrFrameLayout);
        sysMessRv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter exists before the first request, so the success callback's
        // notifyDataSetChanged always has an adapter to notify.
        adapter = new MyAdapter();
        sysMessRv.setAdapter(adapter);
        requestSysMessList();
    }

    private void initPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        // Keeps the header spinner visible while a refresh request is running.
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                index++;
                requestSysMessList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared and the adapter notified before the request goes out. The
                // RecyclerView then holds no positions into the emptied list while it waits.
                index = 1;
                recordsBeanList.clear();
                adapter.notifyDataSetChanged();
                requestSysMessList();
            }
        });
        // BOTH enables pull-down refresh and pull-up load-more, which map to the two callbacks
        // above.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
        // Two separate ProgressBars are needed because one view cannot be both the header and the
        // footer.
        ProgressBar headerProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ProgressBar footerProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        ptrFrameLayout.setHeaderView(headerProgressBar);
        ptrFrameLayout.setFooterView(footerProgressBar);
    }

    /**
     * Asks for page `index` of 20 records and appends whatever arrives. A failure or error adds
     * nothing, is shown, and leaves `index` at the last page received.
     */
    private void requestSysMessList() {
        Map<String, Object> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("pageSize", "20");
        network.init()
                .sysMessList(network.setRequestBody(params))
                .enqueue(network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        SysMessBean sysMessBean = new Gson().fromJson(data, SysMessBean.class);
                        // Gson returns null when data is JSON null. The list then stays as it was,
                        // but the adapter is still notified and the spinner still closes.
                        if (sysMessBean != null) {
                            recordsBeanList.addAll(sysMessBean.getRecords());
                        }
                        adapter.notifyDataSetChanged();
                        // The indicator closes with the answer, so no second pull starts meanwhile.
                        sysMessPtrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                        // Example: a failed request for page 3 sets index to 2, so the next
                        // pull-up asks for page 3 again. A failure on page 1 leaves index at 1.
                        if (index > 1) {
                            index--;
                        }
                        sysMessPtrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {
                        // Transport errors take the same path as server failures, so they get the
                        // same rollback and the spinner still closes.
                        onFailure(getString(R.string.network_error));
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Holds no copy of the data. It reads the activity's recordsBeanList at bind time.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_mess_rv, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            if (holder != null) {
                final SysMessBean.RecordsBean recordsBean = recordsBeanList.get(position);
                if (recordsBean != null) {
                    holder.content.setText(PubFun.filterNull(recordsBean.getMessDetail()));
                    holder.date.setText(PubFun.filterNull(recordsBean.getPublishTime()));
                    // The avatar is always the bundled logo, not a per-message image. It is
                    // cropped to fill the view and shown as a circle.
                    Glide.with(context).load(R.mipmap.logo).asBitmap()
                            .placeholder(R.mipmap.my_head_default)
                            .error(R.mipmap.my_head_default)
                            .centerCrop().into(new BitmapImageViewTarget(holder.head) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.head.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count is the list size, so every position passed to onBindViewHolder is a valid
            // index into recordsBeanList.
            return recordsBeanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView date;
            private ImageView head;
            private TextView content;

            /**
             * The child views are found once per holder and reused on every rebind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                date = (TextView) itemView.findViewById(R.id.item_sys_mess_rv_date);
                head = (ImageView) itemView.findViewById(R.id.item_sys_mess_rv_head);
                content = (TextView) itemView.findViewById(R.id.item_sys_mess_rv_content);
            }
        }
    }
}
