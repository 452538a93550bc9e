/*
 * Base screen for the app's activities: onCreate installs a shared shell layout holding a title
 * bar and a vertical root container, makes the system bars translucent with a tinted status bar,
 * and fills the public fields that subclasses use directly. A subclass must let super.onCreate run
 * first, then call inflate to put its own content under the title bar and one of the setTitlebar
 * overloads to set the title, the left icon, the right icon or text, and the click handlers. Both
 * overloads follow the same zero-or-null rules, one taking strings and the other resource ids.
 */
package icoo.cc.chinagroup.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.utils.Network;

/**
 * 基类Activity
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Shared with subclasses and filled in onCreate; each stays null until super.onCreate has run,
     * so a subclass must not read them before that call.
     */
    public Resources resources;
    public Context context;
    public MyApplication app;
    public Network network;
    public ChatHelper chatHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
        // The shell layout is set before any subclass calls inflate or setTitlebar, because both
        // look up views inside it with findViewById and would get null without it.
        setContentView(R.layout.activity_base);
        initWindow();
        app = MyApplication.getInstance();
        // One Network per activity, built from this activity's context and resources and the
        // shared app instance.
        network = new Network(context, resources, app);
        chatHelper = ChatHelper.getInstance();
    }
    /**
     * Appends the inflated layout after whatever the root already holds, so two calls stack two
     * layouts vertically. Passing false for attachToRoot keeps the layout params from the resource
     * and leaves the attaching to addView; attaching in inflate as well would make the later
     * addView fail, since the view would already have a parent.
     */
    public void inflate(int resid){
        LinearLayout root = (LinearLayout) findViewById(R.id.base_root);
        View view = LayoutInflater.from(BaseActivity.this).inflate(resid, root,false);
        root.addView(view);
    }

    /**
     * Appends a view the caller built; the view must not already have a parent, or addView rejects
     * it.
     */
    public void inflate(View view){
        LinearLayout root = (LinearLayout) findViewById(R.id.base_root);
        root.addView(view);
    }
    /**
     * title文字为string类型
     */
    public void setTitlebar(String title , int left, int right, String rightText, final View.OnClickListener leftOnClickListener, final View.OnClickListener rightOnClickListener){
        // Zero for left or right means no icon, and null rightText means no text. For example,
        // right=0 with rightText="Save" shows plain text, right=0 with rightText=null hides the
        // right view, and a nonzero right with null text shows only the icon.
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.base_titlebar);
        ImageView image_left = (ImageView) titlebar.findViewById(R.id.titlebar_left);
        TextView text_right = (TextView) titlebar.findViewById(R.id.titlebar_right);
        TextView titleTxt = (TextView) titlebar.findViewById(R.id.titlebar_title);
        // A null title is shown as empty text instead of being handed to setText.
        titleTxt.setText((title==null)?"":title);
        // INVISIBLE, unlike GONE, keeps the hidden view's space in the layout; a placeholder image
        // is still set on it.
        if(left == 0) {
            image_left.setVisibility(View.INVISIBLE);
            image_left.setImageResource(R.mipmap.convenience_search);
        }
        else {
            image_left.setVisibility(View.VISIBLE);
            image_left.setImageResource(left);
        }
        // Four cases by icon and text: an icon with text, an icon only with cleared text, text
        // only with the drawable removed, or neither, which hides the view.
        if(right != 0){
            if(rightText != null){
                text_right.setVisibility(View.VISIBLE);
                Drawable drawableRight = resources.getDrawable(right);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                text_right.setText(rightText);
            }else{
                text_right.setVisibility(View.VISIBLE);
                Drawable drawableRight = resources.getDrawable(right);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                text_right.setText("");
            }
        }else{
            if(rightText != null){
                text_right.setVisibility(View.VISIBLE);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                text_right.setText(rightText);
            }else{
                // With neither an icon nor text, the right view is hidden but still holds the
                // placeholder drawable.
                text_right.setVisibility(View.INVISIBLE);
                Drawable drawableRight = resources.getDrawable(R.mipmap.convenience_search);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                text_right.setText("");
            }

        }
        // The wrappers are installed on every call and check for null at click time, so a null
        // listener makes the view do nothing when tapped; a later call replaces the earlier
        // wrapper.
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftOnClickListener != null){
                    leftOnClickListener.onClick(v);
                }
            }
        });
        text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightOnClickListener != null){
                    rightOnClickListener.onClick(v);
                }
            }
        });
    }
    /**
     * title文字为int类型
     */
    public void setTitlebar(int title , int left, int right, int rightText, final View.OnClickListener leftOnClickListener, final View.OnClickListener rightOnClickListener){
        // Resource-id form of the string overload: here rightText 0 stands for no text, and title
        // must be a valid string resource, since it goes straight to setText.
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.base_titlebar);
        ImageView image_left = (ImageView) titlebar.findViewById(R.id.titlebar_left);
        TextView text_right = (TextView) titlebar.findViewById(R.id.titlebar_right);
        TextView titleTxt = (TextView) titlebar.findViewById(R.id.titlebar_title);
        titleTxt.setText(title);
        if(left == 0) {
            image_left.setVisibility(View.INVISIBLE);
            image_left.setImageResource(R.mipmap.convenience_search);
        }
        else {
            image_left.setVisibility(View.VISIBLE);
            image_left.setImageResource(left);
        }
        if(right != 0){
            if(rightText != 0){
                text_right.setVisibility(View.VISIBLE);
                Drawable drawableRight = resources.getDrawable(right);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                text_right.setText(rightText);
            }else{
                text_right.setVisibility(View.VISIBLE);
                Drawable drawableRight = resources.getDrawable(right);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                text_right.setText("");
            }
        }else{
            if(rightText != 0){
                text_right.setVisibility(View.VISIBLE);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                text_right.setText(rightText);
            }else{
                text_right.setVisibility(View.INVISIBLE);
                Drawable drawableRight = resources.getDrawable(R.mipmap.convenience_search);
                text_right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                text_right.setText("");
            }

        }
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftOnClickListener != null){
                    leftOnClickListener.onClick(v);
                }
            }
        });
        text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightOnClickListener != null){
                    rightOnClickListener.onClick(v);
                }
            }
        });
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow(){
        // The two flags let the content draw behind the status and navigation bars, and the tint
        // manager then paints a colored view behind the status bar; on releases before KitKat the
        // window is left unchanged.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintResource(R.color.c16);
            tintManager.setStatusBarTintEnabled(true);
        }
    }
}
