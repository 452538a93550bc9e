/*
 * Static helpers shared across screens: a progress dialog and a country list, null-to-empty
 * conversion, a locale check, MD5, package version and device id lookup, layout params,
 * elapsed-time splitting, input validation by whole-string regular expressions, a share panel, and
 * Retrofit services for other hosts. The static fields hold one value for the whole process, so
 * the last writer wins.
 */
package icoo.cc.chinagroup.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import icoo.cc.chinagroup.bean.CountryListBean;
import icoo.cc.chinagroup.ui.base.NetworkInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared helpers.
 */
public class PubFun {

    /**
     * Progress dialog of the screen that last called createProgressDialog.
     */
    public static Dialog dialog;

    /**
     * Countries and their cities from the countryList request.
     */
    public static List<CountryListBean.CountrysBean> countryList = new ArrayList<>();

    /**
     * Only builds the dialog and stores it. Showing and dismissing are left to the caller, and
     * each call replaces the previous dialog.
     */
    public static void createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        dialog = progressDialog;
    }

    public static String filterNull(String str) {
        return str == null ? "" : str;
    }

    public static boolean isChinese(Resources resources) {
        // Compares only the language code, so both simplified and traditional Chinese locales
        // count.
        return Locale.CHINESE.getLanguage().equals(resources.getConfiguration().locale.getLanguage());
    }

    /**
     * Lower-case hex MD5 of the text; "" when it can't be computed.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff rather than a
                // sign-extended value; 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 here and "" below are the fallbacks when the package cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        // Reads Secure.ANDROID_ID, a per-device string kept by the system.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParam(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * weight shares out the parent's leftover space in proportion to the other children's weights.
     */
    public static LinearLayout.LayoutParams createLinearLayoutParam(int width, int height, float weight) {
        return new LinearLayout.LayoutParams(width, height, weight);
    }

    /**
     * Time from then to now, both "yyyy-MM-dd HH:mm:ss": {days, hours, minutes}, the hours and
     * minutes being what is left over; null when a date can't be read.
     */
    public static long[] daysBetween(String now, String then) {
        if (then == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            long diff = sdf.parse(now).getTime() - sdf.parse(then).getTime();
            // Seconds are dropped. For example, 1 day 2 h 5 m 30 s is 1565 minutes, giving {1, 2,
            // 5}. If then is later than now, every part is negative or zero, because division
            // truncates toward zero.
            long minutes = diff / (60 * 1000);
            return new long[]{minutes / (24 * 60), minutes / 60 % 24, minutes % 60};
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 4 to 16 letters, digits or underscores.
     */
    public static boolean isUserName(String userName) {
        // Pattern.matches tests the whole string, so "ab_1" passes while "abc" and "ab-12" fail.
        return Pattern.matches("[A-Za-z0-9_]{4,16}", userName);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isPassword(String password) {
        return Pattern.matches("[A-Za-z0-9]{6,16}", password);
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+", email);
    }

    /**
     * Opens the share panel for WeChat, WeChat moments, QQ and Weibo.
     */
    public static void share(Activity activity, UMShareListener listener, String targetUrl, String title,
                             String text, UMImage image) {
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(targetUrl)
                .withMedia(image)
                .setListenerList(listener)
                .open();
    }

    /**
     * Service for another base URL, built like Network.init(String).
     */
    public static NetworkInterface doPost(String baseUrl) {
        // Builds a new Retrofit on every call, with only a Gson converter; Retrofit rejects a
        // baseUrl whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(NetworkInterface.class);
    }
}
