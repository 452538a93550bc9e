/*
 * Runs the app's main screen: a bottom bar of five buttons, each holding a label and an icon,
 * above a container (tab2_content) where four fragments are shown one at a time. onCreate finds
 * the bar's views, puts every button in its normal look through setupTab, then highlights the
 * first button and shows the home fragment. A click either swaps fragments through switchFragment,
 * which hides every fragment it holds and shows or adds the chosen one in a single transaction,
 * or, for the middle button, opens PublishDialog. The back key goes to exit, which needs two
 * presses within two seconds before it logs out of chat and finishes the activity.
 */
package icoo.cc.chinagroup.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.convenience.ConvenienceFragment;
import icoo.cc.chinagroup.ui.home.HomeFragment;
import icoo.cc.chinagroup.ui.message.MessageFragment;
import icoo.cc.chinagroup.ui.my.MyFragment;
import icoo.cc.chinagroup.ui.publish.PublishDialog;

/**
 * Its onClick receives clicks from all five bar buttons, since initMyRadioButton registers the
 * activity as their listener.
 */
public class TabFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Label and icon of bar buttons 1 to 5, found inside each button by initTab; setupTab resets
     * all of them and onClick recolours one.
     */
    private TextView t1, t2, t3, t4, t5;
    private ImageView i1, i2, i3, i4, i5;
    /**
     * Each fragment field stays null until its tab is first shown, or until onCreate finds it by
     * tag after recreation; switchFragment and hideFragments treat null as not yet added.
     */
    private HomeFragment homeFragment;
    private ConvenienceFragment convenienceFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;
    private Context context;
    private FragmentManager manager;
    private Resources resources;
    /**
     * tab2_rb_1 to tab2_rb_5 are the five bar buttons; tab2_rb is the whole bar, whose height is
     * passed to PublishDialog.
     */
    private LinearLayout tab2_rb_1, tab2_rb_2, tab2_rb_3, tab2_rb_4, tab2_rb_5, tab2_rb;
    private MyApplication app;
    /**
     * Time in ms of the last back press that showed the toast; starting at 0 puts the first press
     * outside the 2000 ms window.
     */
    private long exitTime = 0; //判断按两次返回键退出程序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
        setContentView(R.layout.fragment_activity_tab);
        manager = getSupportFragmentManager();
        app = MyApplication.getInstance();
        // After a recreation the fragment manager has restored the tabs' fragments; they are taken
        // up again rather than added a second time.
        homeFragment = (HomeFragment) manager.findFragmentByTag("homeFragment");
        convenienceFragment = (ConvenienceFragment) manager.findFragmentByTag("convenienceFragment");
        messageFragment = (MessageFragment) manager.findFragmentByTag("messageFragment");
        myFragment = (MyFragment) manager.findFragmentByTag("myFragment");
        // The order matters: initTab searches inside the buttons that initMyRadioButton finds, and
        // setupTab uses the views that initTab finds, so a different order hits null fields.
        initWindow();
        initMyRadioButton();
        initTab();
        setupTab();
        // setupTab has just left every button in its normal state, so the first button is
        // highlighted here to match the home fragment shown next.
        t1.setTextColor(resources.getColor(R.color.c16));
        i1.setImageResource(R.mipmap.tab_home_pressed);
        switchFragment(1);
    }


    /**
     * Must run after setContentView, because it looks the buttons up in that layout.
     */
    private void initMyRadioButton() {
        tab2_rb_1 = (LinearLayout) findViewById(R.id.tab2_rb_1);
        tab2_rb_2 = (LinearLayout) findViewById(R.id.tab2_rb_2);
        tab2_rb_3 = (LinearLayout) findViewById(R.id.tab2_rb_3);
        tab2_rb_4 = (LinearLayout) findViewById(R.id.tab2_rb_4);
        tab2_rb_5 = (LinearLayout) findViewById(R.id.tab2_rb_5);
        tab2_rb_1.setOnClickListener(this);
        tab2_rb_2.setOnClickListener(this);
        tab2_rb_3.setOnClickListener(this);
        tab2_rb_4.setOnClickListener(this);
        tab2_rb_5.setOnClickListener(this);

        tab2_rb = (LinearLayout) findViewById(R.id.tab2_rb);
    }

    /**
     * Every button contains children with the same ids, so each lookup is made on the button
     * itself; on the activity it would return only the first match.
     */
    private void initTab() {
        t1 = (TextView) tab2_rb_1.findViewById(R.id.view_myradiobutton_tv);
        i1 = (ImageView) tab2_rb_1.findViewById(R.id.view_myradiobutton_iv);

        t2 = (TextView) tab2_rb_2.findViewById(R.id.view_myradiobutton_tv);
        i2 = (ImageView) tab2_rb_2.findViewById(R.id.view_myradiobutton_iv);

        t3 = (TextView) tab2_rb_3.findViewById(R.id.view_myradiobutton_tv);
        i3 = (ImageView) tab2_rb_3.findViewById(R.id.view_myradiobutton_iv);

        t4 = (TextView) tab2_rb_4.findViewById(R.id.view_myradiobutton_tv);
        i4 = (ImageView) tab2_rb_4.findViewById(R.id.view_myradiobutton_iv);

        t5 = (TextView) tab2_rb_5.findViewById(R.id.view_myradiobutton_tv);
        i5 = (ImageView) tab2_rb_5.findViewById(R.id.view_myradiobutton_iv);
    }

    /**
     * Puts all five buttons in their unselected state: fixed label, colour c3 and the normal icon.
     * Callers highlight one button afterwards.
     */
    private void setupTab() {
        t1.setText(R.string.titlebar_home);
        t1.setTextColor(resources.getColor(R.color.c3));
        i1.setImageResource(R.mipmap.tab_home_normal);

        t2.setText(R.string.titlebar_convenience);
        t2.setTextColor(resources.getColor(R.color.c3));
        i2.setImageResource(R.mipmap.tab_convenience_normal);

        t3.setText(R.string.titlebar_publish);
        t3.setTextColor(resources.getColor(R.color.c3));
        i3.setImageResource(R.mipmap.tab_publish_normal);

        t4.setText(R.string.titlebar_message);
        t4.setTextColor(resources.getColor(R.color.c3));
        i4.setImageResource(R.mipmap.tab_message_normal);

        t5.setText(R.string.titlebar_my);
        t5.setTextColor(resources.getColor(R.color.c3));
        i5.setImageResource(R.mipmap.tab_my_normal);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        // Below KitKat the window is left as is; from KitKat on both system bars turn translucent
        // and a tint view colours the status bar with c16, the same colour as a selected tab
        // label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(R.color.c16);//通知栏所需颜色
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * Index 1 to 4 picks home, convenience, message and my. These are not button numbers: button 3
     * opens a dialog, so button 4 maps to 3 and button 5 to 4. Any other index hides everything
     * and shows nothing.
     */
    public void switchFragment(int index) {
        FragmentTransaction ft = manager.beginTransaction();
        // Hiding everything first leaves the chosen fragment as the only visible one once the
        // transaction commits, whether it is shown or newly added.
        hideFragments(ft);

        switch (index) {
            case 1:
                if (homeFragment != null) {
                    ft.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    // The tag given here is the one onCreate looks up after recreation, so the two
                    // must stay the same.
                    ft.add(R.id.tab2_content, homeFragment, "homeFragment");
                }
                break;

            case 2:
                if (convenienceFragment != null) {
                    ft.show(convenienceFragment);
                } else {
                    convenienceFragment = new ConvenienceFragment();
                    ft.add(R.id.tab2_content, convenienceFragment, "convenienceFragment");
                }
                break;

            case 3:
                if (messageFragment != null) {
                    ft.show(messageFragment);
                } else {
                    messageFragment = new MessageFragment();
                    ft.add(R.id.tab2_content, messageFragment, "messageFragment");
                }

                break;

            case 4:
                if (myFragment != null) {
                    ft.show(myFragment);
                } else {
                    myFragment = new MyFragment();
                    ft.add(R.id.tab2_content, myFragment, "myFragment");
                }
                break;
        }
        // commit only schedules the transaction, so the fragments change after this method
        // returns.
        ft.commit();
    }

    /**
     * Fragments still null were never added, so they are skipped.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }

        if (convenienceFragment != null) {
            ft.hide(convenienceFragment);
        }

        if (messageFragment != null) {
            ft.hide(messageFragment);
        }

        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch does its action, resets every button through setupTab, then highlights the
        // clicked one; the highlight must come after setupTab or the reset would undo it.
        if (v == tab2_rb_1) {
            switchFragment(1);
            setupTab();
            t1.setTextColor(resources.getColor(R.color.c16));
            i1.setImageResource(R.mipmap.tab_home_pressed);
        } else if (v == tab2_rb_2) {
            switchFragment(2);
            setupTab();
            t2.setTextColor(resources.getColor(R.color.c16));
            i2.setImageResource(R.mipmap.tab_convenience_pressed);
        } else if (v == tab2_rb_3) {
            // The middle button opens PublishDialog instead of changing fragments, so the fragment
            // underneath stays visible while this button is highlighted.
            PublishDialog dialog = new PublishDialog();
            // The bar's height in pixels goes to the dialog under the key "height".
            int height = tab2_rb.getHeight();
            Bundle bundle = new Bundle();
            bundle.putInt("height", height);
            dialog.setArguments(bundle);
            dialog.show(manager, "");
            setupTab();
            t3.setTextColor(resources.getColor(R.color.c16));
            i3.setImageResource(R.mipmap.tab_publish_pressed);
        } else if (v == tab2_rb_4) {
            switchFragment(3);
            setupTab();
            t4.setTextColor(resources.getColor(R.color.c16));
            i4.setImageResource(R.mipmap.tab_message_pressed);
        } else if (v == tab2_rb_5) {
            switchFragment(4);
            setupTab();
            t5.setTextColor(resources.getColor(R.color.c16));
            i5.setImageResource(R.mipmap.tab_my_pressed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The back key never reaches the superclass, so it does not close the activity by itself;
        // exit decides, and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else
            b = super.onKeyDown(keyCode, event);
        return b;
    }

    //两次返回退出应用
    public void exit() {
        // Example: a press at 10000 ms with exitTime 0 shows the toast and stores 10000; a press
        // at 11500 (1500 apart) finishes; a press at 13000 instead (3000 apart) shows the toast
        // again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Logs out through ChatHelper's shared instance before the activity finishes.
            ChatHelper.getInstance().logout();
            finish();
        }
    }
}
