/*
 * Builds a dropdown control whose header row shows a text and an arrow, and whose options appear
 * as radio buttons in a scrolling popup opened below the control. Only the four-argument
 * constructor runs init, which inflates the header, builds the popup and wires the listeners. The
 * other constructors leave every view field null. Touching the control opens or closes the popup
 * and flips the arrow. Checking an option updates the header text, forwards the position to the
 * caller's listener and closes the popup. The popup's dismiss listener resets the arrow and the
 * open flag.
 */
package icoo.cc.chinagroup.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.home.ItemOnClickListener;
import icoo.cc.chinagroup.utils.PubFun;

import java.util.List;

/**
 * 下拉框
 */
public class DropDownMenu extends RelativeLayout{

    // 当前弹窗
    private PopupWindow popupWindow;

    /**
     * Set by init only when the option list is non-empty; otherwise it stays null.
     */
    private TextView view_dropdown_text;

    private ImageView view_dropdown_arrow;

    /**
     * True while the arrow shows the up state after a touch opened the popup; the dismiss listener
     * sets it back to false.
     */
    private boolean flag = false;

    // 当前正在使用的上下文
    private Context context;

    /**
     * Must be assigned before initPopupWindow runs, because building each option reads colors from
     * it.
     */
    private Resources resources;

    // 选项参数
    private List<String> items = null;

    // 默认标题
    private String title = "";

    // 监听单击事件
    private ItemOnClickListener itemOnClickListener = null;

    /**
     * Builds an empty control; setCurrentCheckedItem would throw here because the popup was never
     * created.
     */
    public DropDownMenu(Context context) {
        super(context);
    }

    /**
     * The title must not be null, since init compares it with equals; an empty title makes the
     * header show the first option instead.
     */
    public DropDownMenu(Context context, String title, List<String> items, ItemOnClickListener itemOnClickListener) {
        super(context);
        this.title = title;
        this.context = context;
        this.items = items;
        this.itemOnClickListener = itemOnClickListener;
        init();
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the option at this position in the header and checks its button. Only valid after the
     * four-argument constructor with a non-empty list; otherwise the popup and text view are null.
     * Checking fires the option listener, so the outside listener is called.
     */
    public void setCurrentCheckedItem(int position) {
        view_dropdown_text.setText(this.items.get(position));
        View view = popupWindow.getContentView();
        if(view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            View sv = scrollView.getChildAt(0);
            if(sv instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) sv;
                // Each option follows a divider line in the group, so option 2 sits at child 5.
                sv = radioGroup.getChildAt(position * 2 + 1);
                if (sv instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) sv;
                    radioButton.setChecked(true);
                }
            }
        }
    }

    private void init() {

        // 装载下标栏
        RelativeLayout rlt_item_f = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_dropdown, this, false);

        // 将下标栏挂载到当前包装类中
        this.addView(rlt_item_f);

        resources = context.getResources();

        // 如果选项内容不存在,则直接返回
        if(items == null || items.isEmpty()) return;

        // Runs only when a button becomes checked. Choosing happens while the popup is showing, so
        // this closes it. Checking from code while it is hidden leaves it hidden.
        popupWindow = initPopupWindow(context, items, new ItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                view_dropdown_text.setText(items.get(position));
                if(itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(position);
                }
                // 当采用此选项时需要进行自行关闭
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Looked up only after the popup exists, but before any option can be checked, so the
        // option callback always finds it set.
        view_dropdown_text = (TextView) rlt_item_f.findViewById(R.id.view_dropdown_text);

        // 如果未设置标题, 显示第一个选项
        if (title.equals("")) {
            view_dropdown_text.setText(items.get(0));
        } else {
            view_dropdown_text.setText(title);
        }

        view_dropdown_arrow = (ImageView) rlt_item_f.findViewById(R.id.view_dropdown_arrow);

        // 触摸事件监听
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press reacts, so one tap toggles once rather than on both down and up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (flag == true) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            popupWindow.showAsDropDown(v);
                        }
                        view_dropdown_arrow.setImageResource(R.mipmap.arrow_sort_down);
                        flag = false;
                    } else {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        } else {
                            popupWindow.showAsDropDown(v);
                        }
                        view_dropdown_arrow.setImageResource(R.mipmap.arrow_sort_up);
                        flag = true;
                    }
                }
                // Returning false lets the touch continue to the view's normal handling.
                return false;
            }
        });
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Closes an open popup on the back key; returning false still lets the key reach
                // other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs for every way the popup closes, including an outside tap or a choice, so
                // the arrow and flag stay in step with the popup.
                view_dropdown_arrow.setImageResource(R.mipmap.arrow_sort_down);
                flag = false;
            }
        });
    }

    private PopupWindow initPopupWindow(Context context, List<String> infoList, final ItemOnClickListener itemOnClickListener) {
        LinearLayout.LayoutParams item_mmLp = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Divider rows are a fixed 2 pixels high.
        LinearLayout.LayoutParams horizontal_dividing_lineLp = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        LinearLayout.LayoutParams scrollViewLp = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(scrollViewLp);
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setLayoutParams(item_mmLp);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0, len = infoList.size(); i < len; i++) {
            TextView horizontal_dividing_line = new TextView(context);
            horizontal_dividing_line.setLayoutParams(horizontal_dividing_lineLp);
            horizontal_dividing_line.setBackgroundResource(R.color.c6);
            // item_mmLp is one object shared by the group and every button, so this gravity
            // applies to all of them.
            item_mmLp.gravity = Gravity.CENTER_HORIZONTAL;

            RadioButton radioButton = new RadioButton(context);
            // Padding values are raw pixels, not density-scaled.
            radioButton.setPadding(88, 44, 0, 44);
            radioButton.setLayoutParams(item_mmLp);

            // Hides the radio circle; the selector background shows which option is checked.
            radioButton.setButtonDrawable(android.R.color.transparent);

            radioButton.setBackgroundResource(R.drawable.selector_view_dropdown_item);

            radioButton.setText(infoList.get(i));
            radioButton.setTextColor(resources.getColor(R.color.c3));
            radioButton.setTextSize(14.0f);
            // Captures the loop index so each button reports its own position.
            final int finalCount = i;

            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The group unchecks the previous button, which reports false and is ignored.
                    // Tapping the option that is already checked fires nothing, so the popup stays
                    // open.
                    if(isChecked && itemOnClickListener != null) {
                        itemOnClickListener.onItemClick(finalCount);
                    }
                }
            });

            // The divider goes in first, so button i sits at child 2i+1. setCurrentCheckedItem
            // relies on this order.
            radioGroup.addView(horizontal_dividing_line);
            radioGroup.addView(radioButton);
        }

        scrollView.addView(radioGroup);

        // The final true makes the popup focusable, so it takes key events while shown.
        PopupWindow popupWindow = new PopupWindow(scrollView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        // The transparent background, together with outside-touchable, lets a tap outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent));
        return popupWindow;
    }

}
