/*
 * Launch screen: onCreate restores saved login fields from shared preferences into the application
 * object, opens the local database, shows a full-screen welcome image, registers a receiver for
 * location broadcasts and starts the location service. It then calls enterMainScreen, which
 * requests the default country and city in the background while another thread waits about three
 * seconds before opening the tab screen and closing this one. Location broadcasts that arrive
 * meanwhile are saved to preferences and to the app object, and onDestroy unregisters the receiver
 * and stops the service. The version check can route through the same entry path, going on when
 * the local version equals the server's or when the user skips an optional update.
 */
package icoo.cc.chinagroup.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.DefaultCCBean;
import icoo.cc.chinagroup.bean.VersionUpdateBean;
import icoo.cc.chinagroup.ui.my.UpdateTipDialog;
import icoo.cc.chinagroup.utils.Network;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;

import net.tsz.afinal.FinalDb;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 启动界面
 */
public class SplashActivity extends FragmentActivity {

    private Context context;
    private Resources resources;
    private MyApplication app;
    private SharedPreferencesManager manager;
    private Network network;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
        app = MyApplication.getInstance();
        // Stored on the shared app object, so screens opened later can use the same database.
        app.finalDb = FinalDb.create(context);
        manager = SharedPreferencesManager.getInstance(context);
        // Each field falls back to an empty string when nothing was saved, so a first launch
        // leaves empty ids and token on the app rather than null.
        app.setOrgId(manager.getString("userOrgId",""));
        app.setUserId(manager.getString("userId",""));
        app.setUserName(manager.getString("userName",""));
        app.setUserType(manager.getString("userType",""));
        // The head image URL is read under a per-user key, the value returned by getUserId_2,
        // rather than under a fixed name.
        app.setUserHeadUrl(manager.getString(app.getUserId_2(),""));
        app.setUserEmail(manager.getString("userEmail",""));
        app.setToken(manager.getString("token",""));
        app.setAuthState(manager.getString("userAuthState",""));

        // Created after the login fields have been restored onto app, which it receives.
        network = new Network(context, resources, app);

        /** 去掉标题栏 **/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 隐藏状态栏  **/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature and the fullscreen flag are set above, before setContentView,
        // because requestWindowFeature throws once content has been added.
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = PubFun.createLinearLayoutParam(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.welcome);
        setContentView(imageView);
        //获取经纬度信息广播接收者创建
        receiver = new MyReceiver();
        // This action must match the one the location sender broadcasts with, or the receiver
        // never fires.
        IntentFilter intentFilter = new IntentFilter("icoo.cc.chinagroup.LOCATION");
        registerReceiver(receiver,intentFilter);
        //开启定位的服务
        Intent intent = new Intent(context, LocationService.class);
        // The receiver is registered before the service starts, so a location broadcast sent right
        // away is not missed.
        startService(intent);
        enterMainScreen();
    }
    //检查版本更新
    private void requestVersionCheck() {
        Call<ResponseBody> call = network.init().appCheck(network.setRequestBody(null));
        call.enqueue(
                network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement dataJson) {
                        VersionUpdateBean bean = new Gson().fromJson(dataJson, VersionUpdateBean.class);
                        if(bean!=null){
                            String platform = bean.getPlatform();
                            if(!TextUtils.isEmpty(platform)&&platform.equals("android")){
                                int newVersionCode = bean.getAppVersion();//服务器版本
                                int currentVersionCode = PubFun.getVersionCode(context);//本地版本
                                // Three cases: an older local build opens the dialog, an equal one
                                // goes on to the main screen, and a newer local build does nothing
                                // further. For example, local 5 with server 6 shows the dialog,
                                // while 6 with 6 goes on.
                                if(currentVersionCode< newVersionCode){
                                    final String fornceUpgrade = bean.getForceUpgrade();//是否强制更新(0:否，1：是)
                                    UpdateTipDialog dialog = new UpdateTipDialog();
                                    dialog.setOnClickListenerEnter(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Enter only closes the dialog; nothing else follows
                                            // from it in this method.
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setOnClickListenerCancel(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // "0" lets the user skip to the main screen, "1"
                                            // closes the splash, and an empty or other value just
                                            // dismisses the dialog.
                                            if(!TextUtils.isEmpty(fornceUpgrade)){
                                                if(fornceUpgrade.equals("0")){
                                                    enterMainScreen();
                                                }else if(fornceUpgrade.equals("1")){
                                                    //强制更新时取消则退出
                                                    finish();
                                                }
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(),"");
                                }else if(currentVersionCode== newVersionCode){
                                    enterMainScreen();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Both a failed and an errored check close the splash, so the app does not
                        // go on without a version answer.
                        ToastUtils.show(context,msg);
                        finish();
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {
                        finish();
                    }
                })
        );
    }
    private void enterMainScreen() {
        // The default-address request and the delay run on separate threads, so a slow network
        // does not hold up the timer, and the tab screen may open before the default city has been
        // saved.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestGetDefaultCC(); // 请求获取默认地址
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 30 steps of 100 ms give about 3 s. An interrupt only cuts one step short,
                // because count still drops, so the wait ends slightly early rather than looping.
                int count = 30; // 3s后进入主界面
                while (count>0){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count--;
                }
                if (!isFinishing()) { // left with back during the wait: the app stays closed
                    startActivity(new Intent(SplashActivity.this, TabFragmentActivity.class));
                    finish();
                }
            }
        }).start();
    }
    //获取默认的地址
    private void requestGetDefaultCC() {
        Call<ResponseBody> call = network.init().getDefaultCC(network.setRequestBody(null));
        call.enqueue(
                network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        DefaultCCBean bean = new Gson().fromJson(data, DefaultCCBean.class);
                        if(bean!=null){
                            // Stored under fixed default_ keys, apart from the located cityName
                            // and countryName that the receiver writes.
                            manager.putExtra("default_countryName", PubFun.filterNull(bean.getCountryName()));
                            manager.putExtra("default_cityName",PubFun.filterNull(bean.getCityName()));
                        }
                    }

                    // Failures are ignored: the splash still proceeds on its timer, and the stored
                    // defaults keep their earlier values.
                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {
                    }
                })
        );
    }
    /**
     * 自定义广播接收者，接收位置广播
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           // Missing string extras come back null and missing coordinates as 0, and both are
           // stored as they are. For example, a broadcast without latitude sets the app latitude
           // to "0.0".
           String  locationCountry = intent.getStringExtra("locationCountry");
           String locationCity = intent.getStringExtra("locationCity");
           String cityName = intent.getStringExtra("cityName");
           String countryName = intent.getStringExtra("countryName");
           String locationType = intent.getStringExtra("locationType");
            double latitude = intent.getDoubleExtra("latitude", 0);
           double longitude = intent.getDoubleExtra("longitude", 0);
            //设置城市和国家信息
            manager.putString("cityName",cityName);
            manager.putString("locationType",locationType);
            manager.putString("countryName",countryName);
            manager.putString("locationCountry",locationCountry);
            manager.putString("locationCity",locationCity);
            app.setLatitude(latitude+"");
            app.setLongitude(longitude+"");
        }
    }
    @Override
    protected void onDestroy() {
        // The null check and reset keep a second pass from unregistering again, which would throw
        // IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        // The service is stopped when this screen is destroyed, including after it has opened the
        // tab screen, so location updates end with the splash.
        Intent intent = new Intent(context, LocationService.class);
        context.stopService(intent);
        super.onDestroy();
    }

}
