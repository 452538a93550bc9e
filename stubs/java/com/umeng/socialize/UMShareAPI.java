// Stand-in for the Umeng social SDK's UMShareAPI: sign-in always succeeds with one stable identity per device and platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike Umeng's, no platform is reached: doOauthVerify yields a random access_token, and
 * getPlatformInfo an openid kept per platform in shared preferences (platform name plus
 * ANDROID_ID, else random), with nickname <platform>_user_ plus its last four characters;
 * listeners run later on the main thread.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        complete(platform, 0, map, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openid = openid(platform);
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("nickname", platform.name().toLowerCase(Locale.US) + "_user_" + openid.substring(openid.length() - 4));
        map.put("headimgurl", "");
        complete(platform, 2, map, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String openid(SHARE_MEDIA platform) {
        SharedPreferences sp = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String key = "openid_" + platform.name();
        String id = sp.getString(key, null);
        if (id == null) {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (device == null) {
                device = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            }
            id = platform.name().toLowerCase(Locale.US) + "_" + device;
            sp.edit().putString(key, id).apply();
        }
        return id;
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> map,
                          final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, map);
            }
        });
    }
}
