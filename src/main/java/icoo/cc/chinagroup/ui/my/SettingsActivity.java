/*
 * Settings screen that shows the app version and image-cache size, clears that cache along with
 * the user's saved product and business records, opens feedback or login, and checks a server for
 * a newer version. onCreate fills the layout and starts a background size calculation. The three
 * clickable rows arrive through one onClick that switches on view id. Disk and database work runs
 * on plain threads and hands results back through runOnUiThread, because the text views may only
 * be touched on the main thread.
 */
package icoo.cc.chinagroup.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.BusinessInfoBean;
import icoo.cc.chinagroup.bean.ProductInfoBean;
import icoo.cc.chinagroup.bean.VersionUpdateBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.FileUtils;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SettingsActivity extends BaseActivity {
    @Bind(R.id.settings_version)
    TextView settingsVersion;
    @Bind(R.id.settings_clear_cache_text)
    TextView settingsClearCacheText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.setting_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        }, null);
        inflate(R.layout.activity_settings);
        // Binding must follow inflate, because the view lookups fail unless the layout is already
        // in place.
        ButterKnife.bind(this);

        settingsVersion.setText(String.format(resources.getString(R.string.setting_version), PubFun.getVersion(context)));
        getCacheSize();
    }

    /**
     * Walks the image cache folder off the main thread, formats its byte total for display, and
     * posts the text back to the UI thread.
     */
    private void getCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String size = FileUtils.getFormatSize(FileUtils.getFolderSize(new File(Contants.IMAGE_PATH)));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        settingsClearCacheText.setText(size);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.settings_clear_cache, R.id.settings_feedback, R.id.settings_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings_clear_cache:
                clearCache();
                break;
            case R.id.settings_feedback:
                // A non-empty user id counts as logged in; otherwise the user is sent to the login
                // screen instead of feedback.
                String userId = app.getUserId_2();
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.settings_check://版本更新
                requestVersionCheck();
                break;
        }
    }


    /**
     * Deletes the cached image files and measures the folder again, so the label shows what
     * actually remains rather than assuming zero. It then removes the current user's stored
     * ProductInfoBean and BusinessInfoBean rows before reporting success on the UI thread.
     */
    private void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFolderFile(Contants.IMAGE_PATH, false);
                final String size = FileUtils.getFormatSize(FileUtils.getFolderSize(new File(Contants.IMAGE_PATH)));

                // Rows are matched on the userId column, so other users' records in the same
                // database are kept.
                app.finalDb.deleteByWhere(ProductInfoBean.class, "userId='" + app.getUserId_2() + "'");
                app.finalDb.deleteByWhere(BusinessInfoBean.class, "userId='" + app.getUserId_2() + "'");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        settingsClearCacheText.setText(size);
                        ToastUtils.show(context, getString(R.string.clear_success));
                    }
                });
            }
        }).start();
    }

    /**
     * Asks the server for the latest version record and compares its integer version code with the
     * installed one; the result is acted on only when the record's platform is android.
     */
    private void requestVersionCheck() {
        network.init().appCheck(network.setRequestBody(null)).enqueue(network.dealCallback(new MyResponseListener() {

            @Override
            public void onSuccess(JsonElement data) {
                VersionUpdateBean versionUpdateBean = new Gson().fromJson(data, VersionUpdateBean.class);
                if (versionUpdateBean != null) {
                    String platform = versionUpdateBean.getPlatform();
                    if (!TextUtils.isEmpty(platform) && platform.equals("android")) {
                        int appVersion = versionUpdateBean.getAppVersion();
                        int currentVer = PubFun.getVersionCode(context);
                        // For example, installed 5 against server 6 opens the update dialog, 6
                        // against 6 shows the up-to-date toast, and installed 7 against server 6
                        // does nothing.
                        if (currentVer < appVersion) {
                            final UpdateTipDialog dialog = new UpdateTipDialog();
                            // Both dialog buttons only dismiss it; neither one starts a download.
                            dialog.setOnClickListenerEnter(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setOnClickListenerCancel(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "");
                        } else if (currentVer == appVersion) {
                            ToastUtils.show(context, getString(R.string.update_tip));
                        }
                    }
                }
            }

            // Failure messages from the response handler are shown as a toast, while transport
            // errors reaching OnError are ignored silently.
            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {

            }
        }));
    }
}
