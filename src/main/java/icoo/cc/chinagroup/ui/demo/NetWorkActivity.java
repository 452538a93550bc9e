/*
 * Builds a test screen of nine buttons, wires the first one to open a social share panel and gives
 * the rest captions. onCreate sets the title bar, inflates and binds the views, then registers the
 * share click. The share outcome comes back through the listener as a toast. onActivityResult
 * hands activity results to the share SDK so it can finish flows that other platforms' screens
 * return from.
 */
package icoo.cc.chinagroup.ui.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;

public class NetWorkActivity extends BaseActivity {

    @Bind(R.id.network_button_1)
    Button networkButton1;
    @Bind(R.id.network_button_2)
    Button networkButton2;
    @Bind(R.id.network_button_3)
    Button networkButton3;
    @Bind(R.id.network_button_4)
    Button networkButton4;
    @Bind(R.id.network_button_5)
    Button networkButton5;
    @Bind(R.id.network_button_6)
    Button networkButton6;
    @Bind(R.id.network_button_7)
    Button networkButton7;
    @Bind(R.id.network_button_8)
    Button networkButton8;
    @Bind(R.id.network_button_9)
    Button networkButton9;

    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar("接口测试", 0, 0, null, null, null);
        inflate(R.layout.activity_network);
        ButterKnife.bind(this);
        networkButton1.setText("分享");
        // Each click builds a fresh ShareAction that offers the platforms in displaylist with
        // fixed text, title and target link. open() shows the panel, and the listener reports the
        // chosen platform's outcome by name in a short toast.
        networkButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // displaylist is a field initialized while the activity object is constructed, so
                // it is already set by the time any click can run.
                new ShareAction(NetWorkActivity.this).setDisplayList(displaylist).withText("呵呵").withTitle("title")
                        .withTargetUrl("http://www.baidu.com")
                        .setListenerList(new UMShareListener(){
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(NetWorkActivity.this,share_media + " 分享成功啦",Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(NetWorkActivity.this,share_media + " 分享失败啦",Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(NetWorkActivity.this,share_media + " 分享取消了",Toast.LENGTH_SHORT).show();
                            }
                        }).open();
            }
        });
        networkButton2.setText("登录");
        networkButton3.setText("修改用户详情");
        networkButton4.setText("修改密码");
        networkButton5.setText("忘记密码");
        networkButton6.setText("上传图片");
        networkButton7.setText("获取用户详情");
        networkButton8.setText("修改头像");
        networkButton9.setText("信息发布");
    }
    //只添加了 QQ 微信  微博
    final SHARE_MEDIA[]  displaylist= new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding after super lets UMShareAPI receive results from the platform screens that
        // the share panel launched. Without this call the SDK would not see those results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
