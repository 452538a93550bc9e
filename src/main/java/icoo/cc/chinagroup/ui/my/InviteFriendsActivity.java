/*
 * Shows a QR code for the invitation link and the app version, and shares an invitation message
 * with that QR image. onCreate reads the link from a string resource into shareUrl, encodes it
 * into qrBitmap and displays it. The share tap later reuses both fields, so it depends on onCreate
 * having run first. A successful share shows a toast; error and cancel do nothing.
 */
package icoo.cc.chinagroup.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;

public class InviteFriendsActivity extends BaseActivity {

    @Bind(R.id.invite_friends_qr) ImageView inviteFriendsQr; //邀请二维码
    @Bind(R.id.invite_friends_version) TextView inviteFriendsVersion; //版本号

    private String shareUrl;
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.invite_friends_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_invite_friends);
        ButterKnife.bind(this);

        shareUrl = resources.getString(R.string.invite_friends_qr_content);
        float density = resources.getDisplayMetrics().density; //屏幕像素密度
        // The QR side is 140 density-independent pixels turned into real pixels; for example,
        // density 2.0 gives 280 and 1.5 gives 210, and the cast drops any fraction.
        int widthPix = (int) (140 * density);
        int heightPix = (int) (140 * density);
        qrBitmap = EncodingUtils.createQRCode(shareUrl, widthPix, heightPix, null);
        inviteFriendsQr.setImageBitmap(qrBitmap);

        inviteFriendsVersion.setText(resources.getString(R.string.invite_friends_text_1) + PubFun.getVersion(context));
    }

    @OnClick(R.id.invite_friends_share)
    public void onClick() {
        String title = resources.getString(R.string.app_name);
        // The message puts the current user's id between two text resources and ends with the app
        // name, which also serves as the share title.
        String content = getString(R.string.invite_text_1) + app.getUserId_2() + getString(R.string.invite_text_2) + title;
        PubFun.share(this, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) { //分享成功
                ToastUtils.show(context, R.string.share_success);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {}

            @Override
            public void onCancel(SHARE_MEDIA share_media) {}
        } , shareUrl, title, content, new UMImage(context, qrBitmap));
    }
}
