/*
 * Builds the account page: a title bar with a settings shortcut, a head image and name, login and
 * logout buttons, and four menu rows. Each row opens its screen when a user id is present and
 * otherwise opens LoginActivity. Whenever the page becomes visible, onResume or onHiddenChanged
 * sets the buttons from app.getUserId_2(). For a signed-in user, requestGetUserInfo then fetches
 * the profile, stores its fields on app, and refreshes the name, head image, auth state label and
 * the visibility of the first row. requestLogout clears the stored credentials in
 * SharedPreferencesManager and on app, logs out of ChatHelper, and resets the views to the
 * signed-out state. The views are held as fields so these callbacks can update them after
 * onCreateView.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseFragment;
import icoo.cc.chinagroup.ui.base.ChatHelper;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.publish.BusinessPublishActivity;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MyFragment extends BaseFragment {

    /**
     * Head image, drawn as a circle by updateHeadUrl; tapping it opens account info or login
     * depending on the user id.
     */
    private ImageView my_head;
    private TextView my_account_name;
    private Button my_login_button;
    private Button my_logout_button;
    /**
     * First menu row; it is hidden at creation and shown only when isShowItem1 is true after a
     * profile fetch.
     */
    private LinearLayout item1;
    /**
     * Label inside item1 that shows the authentication state text set in requestGetUserInfo.
     */
    private TextView count1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);

        initTitlebar(view);

        my_head = (ImageView) view.findViewById(R.id.my_head);
        my_account_name = (TextView) view.findViewById(R.id.my_account_name);
        my_login_button = (Button) view.findViewById(R.id.my_login_button);
        my_logout_button = (Button) view.findViewById(R.id.my_logout_button);
        // The login button is disabled while a user id is set (see onResume), so this listener
        // fires only in the signed-out state.
        my_login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        my_logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLogout();
            }
        });
        // Each click re-reads the user id, so the destination follows the current session rather
        // than the state at view creation.
        my_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = app.getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, AccountInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        item1 = (LinearLayout) view.findViewById(R.id.my_item_1);
        // Starts hidden so it stays out of view until a profile response shows the user type is
        // "2".
        item1.setVisibility(View.GONE);
        // Each row reuses the same item layout, so its name and count are found by the shared ids
        // inside that row.
        TextView name1 = (TextView) item1.findViewById(R.id.item_message_name);
        count1 = (TextView) item1.findViewById(R.id.item_message_count);
        name1.setText(R.string.my_background);
        Drawable left1 = resources.getDrawable(R.mipmap.my_background);
        name1.setCompoundDrawablesWithIntrinsicBounds(left1, null, null, null);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = app.getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, BusinessPublishActivity.class);
                    // Unlike the draft list, which passes an "id" extra to
                    // BusinessPublishActivity, this entry passes flag="back".
                    intent.putExtra("flag", "back");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout item2 = (LinearLayout) view.findViewById(R.id.my_item_2);
        TextView name2 = (TextView) item2.findViewById(R.id.item_message_name);
        TextView count2 = (TextView) item2.findViewById(R.id.item_message_count);
        name2.setText(R.string.my_publish);
        Drawable left2 = resources.getDrawable(R.mipmap.my_publish);
        name2.setCompoundDrawablesWithIntrinsicBounds(left2, null, null, null);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = app.getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, MyPublishActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout item3 = (LinearLayout) view.findViewById(R.id.my_item_3);
        TextView name3 = (TextView) item3.findViewById(R.id.item_message_name);
        TextView count3 = (TextView) item3.findViewById(R.id.item_message_count);
        name3.setText(R.string.my_collect);
        Drawable left3 = resources.getDrawable(R.mipmap.my_collect);
        name3.setCompoundDrawablesWithIntrinsicBounds(left3, null, null, null);
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = app.getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, MyCollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinearLayout item5 = (LinearLayout) view.findViewById(R.id.my_item_5);
        TextView name5 = (TextView) item5.findViewById(R.id.item_message_name);
        TextView count5 = (TextView) item5.findViewById(R.id.item_message_count);
        name5.setText(R.string.my_invite);
        Drawable left5 = resources.getDrawable(R.mipmap.my_invite);
        name5.setCompoundDrawablesWithIntrinsicBounds(left5, null, null, null);
        item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = app.getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, InviteFriendsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * True only when app's user type is exactly "2"; isEmpty is checked first, so an empty or null
     * type gives false without calling equals on null.
     */
    private boolean isShowItem1() {
        String userType = app.getUserType();
        return !(TextUtils.isEmpty(userType)) && userType.equals("2");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from LoginActivity or the settings screen refreshes
        // the buttons and profile without rebuilding the view.
        String userId = app.getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            my_login_button.setText(R.string.logged_text);
            my_login_button.setEnabled(false);
            my_logout_button.setVisibility(View.VISIBLE);

            requestGetUserInfo();
        } else {
            my_login_button.setText(R.string.login_text);
            my_login_button.setEnabled(true);
            // INVISIBLE rather than GONE keeps the logout button's space in the layout.
            my_logout_button.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Called when the fragment is shown or hidden without being resumed; the body repeats
     * onResume's logic so that showing the page again also refreshes it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            String userId = app.getUserId_2();
            if (!TextUtils.isEmpty(userId)) {
                my_login_button.setText(R.string.logged_text);
                my_login_button.setEnabled(false);
                my_logout_button.setVisibility(View.VISIBLE);

                requestGetUserInfo();
            } else {
                my_login_button.setText(R.string.login_text);
                my_login_button.setEnabled(true);
                my_logout_button.setVisibility(View.INVISIBLE);
            }
        }
    }

    //获取用户信息
    private void requestGetUserInfo() {
        // enqueue returns at once; app's fields and the views are updated only when the response
        // arrives through the listener given to network.dealCallback.
        Call<ResponseBody> call = network.init().getUserDetail(network.setRequestBody(null));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Gson maps the response data to UserDetailBean; a null result leaves app and the
                // views unchanged.
                UserDetailBean bean = new Gson().fromJson(data, UserDetailBean.class);
                if (bean != null) {
                    // Each profile field passes through PubFun.filterNull before it is stored on
                    // app or shown.
                    app.setOrgId(PubFun.filterNull(bean.getOrgId()));
                    app.setUserType(PubFun.filterNull(bean.getUserType()));
                    String authState = PubFun.filterNull(bean.getAuthState());
                    app.setAuthState(authState);
                    // Auth states "1", "2" and "9" each pick their own label, and an empty state
                    // shows authState_0; any other non-empty value leaves count1's text as it was.
                    if (!TextUtils.isEmpty(authState)) {
                        if (authState.equals("1")) {
                            count1.setText(R.string.authState_1);
                        } else if (authState.equals("2")) {
                            count1.setText(R.string.authState_2);
                        } else if (authState.equals("9")) {
                            count1.setText(R.string.authState_9);
                        }
                    } else {
                        count1.setText(R.string.authState_0);
                    }

                    String username = PubFun.filterNull(bean.getUserName());
                    app.setUserName(username);
                    my_account_name.setText(username);

                    // The stored value is a path, which updateHeadUrl appends to
                    // Contants.IMG_BASEURL.
                    String userHeadUrl = PubFun.filterNull(bean.getUserHeadUrl());
                    app.setUserHeadUrl(userHeadUrl);
                    updateHeadUrl(userHeadUrl);

                    app.setUserEmail(PubFun.filterNull(bean.getMail()));

                    // Runs after setUserType above, so isShowItem1 sees the freshly fetched type.
                    if (isShowItem1()) {
                        item1.setVisibility(View.VISIBLE);
                    } else {
                        item1.setVisibility(View.GONE);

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

    //显示用户头像
    private void updateHeadUrl(String userHeadUrl) {
        // The image address is the base URL followed by the path; my_head_default is shown while
        // loading and again if the load fails.
        String headUrl = Contants.IMG_BASEURL + userHeadUrl;
        Glide.with(context).load(headUrl).asBitmap().placeholder(R.mipmap.my_head_default)
                .error(R.mipmap.my_head_default).centerCrop().into(new BitmapImageViewTarget(my_head) {
            @Override
            protected void setResource(Bitmap resource) {
                // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable instead of
                // being set directly; centerCrop runs first, so the circle is cut from the cropped
                // image.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                my_head.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    private void requestLogout() {
        Call<ResponseBody> call = network.init().outLogin(network.setRequestBody(null));
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Local cleanup happens only after the server reports a successful logout;
                // onFailure and OnError leave the stored session as it is.
                SharedPreferencesManager manager = SharedPreferencesManager.getInstance(context);
                manager.putString("userId", "");
                manager.putString("token", "");
                manager.putString("userType", "");
                manager.putString("userEmail", "");
                // This key is the current user id itself, read before app.setUserId("") below;
                // moving this line after that call would clear a different key.
                manager.putString(app.getUserId_2(), "");
                manager.putString("userName", "");
                manager.putString("userAuthState", "");
                manager.putString("userOrgId", "");

                app.setUserId("");
                app.setToken("");
                app.setUserType("");
                app.setUserEmail("");
                app.setUserHeadUrl("");
                app.setUserName("");
                app.setAuthState("");
                app.setOrgId("");
                // Also ends the chat session held by ChatHelper, so chat does not stay signed in
                // after the account is cleared.
                ChatHelper.getInstance().logout();

                my_login_button.setText(R.string.login_text);
                my_login_button.setEnabled(true);
                my_logout_button.setVisibility(View.INVISIBLE);

                // item1 is hidden here directly, because no profile fetch follows logout to update
                // it.
                item1.setVisibility(View.GONE);

                my_account_name.setText(R.string.my_username_default);
                // An empty path resets the head image, and the placeholder covers a load that
                // fails.
                updateHeadUrl("");
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }

    private void initTitlebar(View view) {
        RelativeLayout titlebar = (RelativeLayout) view.findViewById(R.id.my_titlebar);
        ImageView left = (ImageView) titlebar.findViewById(R.id.titlebar_left);
        TextView right = (TextView) titlebar.findViewById(R.id.titlebar_right);
        TextView title = (TextView) titlebar.findViewById(R.id.titlebar_title);
        Drawable drawable = resources.getDrawable(R.mipmap.my_settings);
        // The settings icon is drawn as a left compound drawable of the title bar's right-hand
        // text view, and tapping that view opens SettingsActivity.
        right.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
            }
        });
    }

}
