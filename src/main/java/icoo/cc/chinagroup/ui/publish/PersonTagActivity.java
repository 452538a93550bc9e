/*
 * Lets the user pick tags from server-supplied groups and returns the chosen labels to the caller.
 * onCreate reads the previously chosen tags and a tagType from the intent, then requests the label
 * list. When the list arrives, initContentView builds the whole screen in code: a scroll view
 * holding a title, then, for each group, a heading, a four-column grid of checkboxes and a divider
 * line. Every checkbox reports check changes to one shared list, and the save button checks that
 * list's size against tagType before returning the labels through setResult.
 */
package icoo.cc.chinagroup.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.LabelBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PersonTagActivity extends BaseActivity {

    /**
     * Tags already chosen, passed in under the intent key tag; matching labels start checked. It
     * is null when the extra is absent.
     */
    private String[] tag;
    /**
     * Checkboxes currently checked across all groups, in the order they were checked; their text
     * is what save returns.
     */
    private List<CompoundButton> selectedCheckbox = new ArrayList<>();
    /**
     * Stays -1 when the caller passes no tagType. A value of 0 permits exactly one tag, 1 permits
     * one to three, and any other value makes save do nothing.
     */
    private int tagType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first listener finishes without setting a result, so the caller sees a cancelled
        // return and any selection is discarded.
        setTitlebar(R.string.person_tag_title, R.mipmap.arrow_left, 0, R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonTagActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice mode: no checked box, or two or more, each get a different warning
                // toast, and only exactly one proceeds.
                if(tagType==0) {
                    int size = selectedCheckbox.size();
                    if (size == 0) {
                        ToastUtils.show(context, R.string.person_tag_select_tip_2);
                    } else if (size > 1) {
                        ToastUtils.show(context, R.string.person_tag_select_tip_3);
                    } else {
                        String[] selectedTags = new String[size];
                        for (int i = 0; i < size; i++) {
                            selectedTags[i] = selectedCheckbox.get(i).getText().toString();
                        }
                        Intent intent = new Intent();
                        // The chosen labels go back as a String array under the same tag key the
                        // caller used for the preselection.
                        intent.putExtra("tag", selectedTags);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }else if(tagType==1){
                    // Multi-choice mode accepts one to three labels; for example, four checked
                    // boxes trigger the limit toast and nothing is returned.
                    int size = selectedCheckbox.size();
                    if (size == 0) {
                        ToastUtils.show(context, R.string.person_tag_select_tip_2);
                    } else if (size > 3) {
                        ToastUtils.show(context, R.string.person_tag_select_tip_1);
                    } else {
                        String[] selectedTags = new String[size];
                        for (int i = 0; i < size; i++) {
                            selectedTags[i] = selectedCheckbox.get(i).getText().toString();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("tag", selectedTags);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        Intent intent = getIntent();
        tag = intent.getStringArrayExtra("tag");
        tagType=intent.getIntExtra("tagType",-1);
        // The tag UI is built only inside the success callback, so it appears after the label list
        // arrives.
        requestMessTag();
    }

    private void requestMessTag() {
        network.init().labelList(network.setRequestBody(null)).enqueue(network.dealCallback(new MyResponseListener() {

            @Override
            public void onSuccess(JsonElement data) {
                // The screen is built only when the response parses to a non-null bean with at
                // least one group; failures and transport errors show nothing.
                LabelBean labelBean = new Gson().fromJson(data, LabelBean.class);
                if (labelBean != null) {
                    List<LabelBean.BigsBean> bigsBeanList = labelBean.getBigs();
                    if (bigsBeanList != null && !bigsBeanList.isEmpty()) {
                        inflate(initContentView(bigsBeanList));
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
     * Builds the view tree by hand and returns the scroll-view root for inflate. Sizes are
     * converted from dp to pixels by multiplying by the display density and truncating. For
     * example, 15 dp at density 1.5 gives 22 pixels, and 9.5 dp at density 3 gives 28.
     */
    private View initContentView(List<LabelBean.BigsBean> bigsBeanList) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        int dp10 = (int) (10 * density);
        int dp15 = (int) (15 * density);
        int dp20 = (int) (20 * density);
        LinearLayout.LayoutParams layoutParamsSv = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParamsLiner = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ScrollView sv = new ScrollView(context);
        sv.setLayoutParams(layoutParamsSv);
        sv.setBackgroundResource(R.color.c6);
        LinearLayout liner = new LinearLayout(context);
        liner.setLayoutParams(layoutParamsLiner);
        liner.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsTitle = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView title = new TextView(context);
        title.setLayoutParams(layoutParamsTitle);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, dp10, 0, dp10);
        title.setBackgroundColor(Color.WHITE);
        title.setTextColor(resources.getColor(R.color.c3));
        // The title text depends on tagType, matching the single-choice and multi-choice limits
        // enforced on save.
        String source="";
        if(tagType==0){
            source=resources.getString(R.string.person_tag_select_1);
        }else if(tagType==1){
            source=resources.getString(R.string.person_tag_select);
        }
        // The opening part of the title is enlarged to 20sp and the rest is set to 14sp. The split
        // falls after four characters for Chinese resources and after sixteen otherwise, so each
        // title string needs at least that many characters.
        if (PubFun.isChinese(resources)) {
            SpannableString string = new SpannableString(source);
            string.setSpan(new AbsoluteSizeSpan(20, true), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(14, true), 4, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            title.setText(string);
            liner.addView(title);
        } else {
            SpannableString string = new SpannableString(source);
            string.setSpan(new AbsoluteSizeSpan(20, true), 0, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(14, true), 16, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            title.setText(string);
            liner.addView(title);
        }
        int groupSize = bigsBeanList.size();
        for (int index = 0; index < groupSize; index++) {
            LabelBean.BigsBean bigsBean = bigsBeanList.get(index);
            if (bigsBean != null) {
                String tagContent = bigsBean.getLabelBigName();
                List<String> content = bigsBean.getSubs();
                // Groups that are null, unnamed or without sub-labels are skipped entirely, so
                // they add no heading, grid or divider.
                if (!TextUtils.isEmpty(tagContent) && content != null && !content.isEmpty()) {
                    LinearLayout.LayoutParams layoutParamsTagTitle = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsTagTitle.leftMargin = dp15;
                    layoutParamsTagTitle.rightMargin = dp15;
                    layoutParamsTagTitle.topMargin = dp15;
                    layoutParamsTagTitle.bottomMargin = (int) (5.5 * density);
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(layoutParamsTagTitle);
                    textView.setText(tagContent);
                    textView.setTextColor(resources.getColor(R.color.c2));
                    textView.setTextSize(16);
                    LinearLayout.LayoutParams layoutParamsTagContent = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsTagContent.leftMargin = (int) (9.5 * density);
                    layoutParamsTagContent.rightMargin = (int) (9.5 * density);
                    layoutParamsTagContent.bottomMargin = (int) (9.5 * density);
                    RecyclerView recyclerView = new RecyclerView(context);
                    recyclerView.setLayoutParams(layoutParamsTagContent);
                    // Four checkboxes per row. Each group gets its own adapter but shares the
                    // activity's selection list, so the limits on save count across all groups.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    MyAdapter myAdapter = new MyAdapter(content, tag);
                    // Checking adds the box to the shared list and unchecking removes it, which
                    // keeps the list equal to the set of checked boxes.
                    myAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectedCheckbox.add(buttonView);
                            } else {
                                selectedCheckbox.remove(buttonView);
                            }
                        }
                    });
                    recyclerView.setAdapter(myAdapter);
                    // A one-dp strip colored c5 serves as the divider beneath each group.
                    LinearLayout.LayoutParams layoutParamsNoteLine = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * density));
                    TextView textViewNoteLine = new TextView(context);
                    textViewNoteLine.setLayoutParams(layoutParamsNoteLine);
                    textViewNoteLine.setBackgroundResource(R.color.c5);
                    liner.addView(textView);
                    liner.addView(recyclerView);
                    liner.addView(textViewNoteLine);
                }
            }
        }
        sv.addView(liner);
        return sv;
    }

    /**
     * Adapter for one group's labels; it shows each label as a checkbox and pre-checks those found
     * in the preselected tag array.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private String[] tag = null;
        private List<String> content = null;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        public MyAdapter(List<String> content, String[] tag) {
            this.content = content;
            this.tag = tag;
        }

        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            this.onCheckedChangeListener = onCheckedChangeListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_tag_rv, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder != null) {
                final String label = content.get(position);
                holder.checkBox.setText(label);
                // The listener is attached before the preselection check, so setChecked(true)
                // fires it and the preselected box lands in the shared list. In the reverse order,
                // preselected tags would go uncounted on save.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (onCheckedChangeListener != null) {
                            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    }
                });
                // Labels are compared exactly with each preselected tag; with tags {A, B}, a cell
                // labelled B starts checked while one labelled b does not.
                if (tag != null && tag.length != 0) {
                    int length = tag.length;
                    for (int i = 0; i < length; i++) {
                        if (label.equals(tag[i])) {
                            holder.checkBox.setChecked(true);
                        }
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            return content.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.item_person_tag_rv_CheckBox);
            }
        }
    }
}
