/*
 * Edits the signed-in user's account: it shows the id, nickname and email held by app, and draws
 * the avatar as a circle. A tap on the avatar row lets the user pick a photo from the gallery or
 * take one with the camera. Both paths meet in onActivityResult, then go to beginCrop, then to the
 * crop screen, then to handleCrop. handleCrop rotates and saves the image, the file is uploaded,
 * and the returned url is posted as the new avatar. That url is stored in app, and the avatar is
 * redrawn. Save checks the nickname and email, posts them, and finishes with RESULT_OK.
 */
package icoo.cc.chinagroup.ui.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.soundcloud.android.crop.Crop;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.ModifyHeadBean;
import icoo.cc.chinagroup.bean.ModifyUserInfoBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.utils.BitmapUtils;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AccountInfoActivity extends BaseActivity {

    @Bind(R.id.account_info_email)
    EditText accountInfoEmail;
    @Bind(R.id.account_info_userId)
    EditText accountInfoUserId;
    @Bind(R.id.account_info_head)
    ImageView accountInfoHead;
    @Bind(R.id.account_info_head_ll)
    LinearLayout accountInfoHeadLl;
    @Bind(R.id.account_info_nickname)
    TextView accountInfoNickname;
    @Bind(R.id.account_info_nickname_ll)
    LinearLayout accountInfoNicknameLl;

    /**
     * onActivityResult chooses its branch by request code alone. This code must therefore differ
     * from 1 and from Crop's request codes.
     */
    public static final int REQUEST_CAPTURE = 9163;

    /**
     * Upper bound in pixels for the cropped avatar, passed to withMaxSize.
     */
    private int imgWidth = 100;
    private int imgHeight = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.account_info_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_account_info);
        ButterKnife.bind(this);
        accountInfoUserId.setText(app.getUserId_2());
        accountInfoNickname.setText(app.getUserName());
        accountInfoEmail.setText(app.getUserEmail());
        // The stored avatar path is relative, so the image base url is put in front of it. The
        // same step follows an avatar change.
        String userHeadUrl = Contants.IMG_BASEURL + app.getUserHeadUrl();
        refreshHead(userHeadUrl);
    }

    private void refreshHead(String userHeadUrl) {
        // The default head shows while loading and also on failure. The loaded bitmap is cropped
        // to fill the view and wrapped in a circular drawable.
        Glide.with(context).load(userHeadUrl).asBitmap()
                .placeholder(R.mipmap.my_head_default)
                .error(R.mipmap.my_head_default)
                .centerCrop().into(new BitmapImageViewTarget(accountInfoHead) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                accountInfoHead.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @OnClick({R.id.account_info_modifyPwd, R.id.account_info_head_ll, R.id.account_info_nickname_ll, R.id.account_info_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_info_head_ll:
                // The order matters: index 0 is the gallery and index 1 is the camera, matching
                // the which checks below.
                String[] items = {getString(R.string.image_select_local), getString(R.string.image_select_camera)};
                new AlertDialog.Builder(context)
                        .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == 0) {//本地相册
                                    Crop.pickImage(AccountInfoActivity.this);
                                } else if (which == 1) {//相机
                                    captureImage(AccountInfoActivity.this);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.account_info_nickname_ll:
                // Request code 1 is the nickname branch in onActivityResult, which reads the
                // "nickName" extra.
                startActivityForResult(new Intent(context, ModifyNicknameActivity.class), 1);
                break;
            case R.id.account_info_save:
                // The checks run in order: empty nickname, empty email, then email format. The
                // first one that fails shows its toast and returns without sending anything. A
                // nickname of only spaces is not empty and passes.
                String nickName = accountInfoNickname.getText().toString();
                String email = accountInfoEmail.getText().toString();
                if (nickName.equals("")) {
                    ToastUtils.show(context, getString(R.string.account_info_nickname_tip));
                    return;
                }
                if (email.equals("")) {
                    ToastUtils.show(context, getString(R.string.account_info_email_tip));
                    return;
                }
                if (!PubFun.isEmail(email)) {
                    ToastUtils.show(context, getString(R.string.account_info_email_incorrect));
                    return;
                }
                modifyUserInfo(nickName, email);
                break;
            case R.id.account_info_modifyPwd:
                Intent intent = new Intent(context, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void modifyUserInfo(String nickName, String mail) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", nickName);
        params.put("mail", mail);
        network.init()
                .getChgUserDetail(network.setRequestBody(params))
                .enqueue(network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // If the parsed result is null, nothing is shown and the screen stays
                        // open.
                        ModifyUserInfoBean modifyUserInfoBean = new Gson().fromJson(data, ModifyUserInfoBean.class);
                        if (modifyUserInfoBean != null) {
                            ToastUtils.show(context, getString(R.string.account_info_save_success));
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {

                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are handled here, and the crop screen's error is shown. Cancelling any
        // step ends the avatar or nickname flow.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
            handleCrop(resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String nickName = data.getStringExtra("nickName");
                accountInfoNickname.setText(nickName);
            } else if (requestCode == Crop.REQUEST_PICK) {
                beginCrop(data.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            } else if (requestCode == REQUEST_CAPTURE) {
                // The camera was told to write to CAPTURE_PATH, so the photo is read from that
                // file and not from the returned intent.
                beginCrop(Uri.fromFile(new File(Contants.CAPTURE_PATH)));
            }
        }
    }

    private void beginCrop(Uri source) {
        // The crop always writes to the same cache file, so each new crop replaces the previous
        // one.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().withMaxSize(imgWidth, imgHeight).start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Gets a file path for the cropped Uri and reads a rotation angle from it. The decoded
            // bitmap is rotated by that angle and saved as a new file. An empty or null save path
            // stops the chain before the upload.
            String outputPath = BitmapUtils.getRealFilePath(context, Crop.getOutput(result));
            int degree = BitmapUtils.readPictureDegree(outputPath);
            Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
            Bitmap rotaingBitmap = BitmapUtils.rotaingImageView(degree, bitmap);
            String savePath = BitmapUtils.saveBitmap(rotaingBitmap);
            if (!TextUtils.isEmpty(savePath)) {
                requestUploadImg(savePath);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // The crop screen puts its error in the result intent, and its message is shown as a
            // toast.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestUploadImg(String savePath) {
        network.init()
                .uploadPictrues("1", network.setFileRequestBody(new File[]{new File(savePath)}))
                .enqueue(network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        ImgUrlsBean bean = new Gson().fromJson(data, ImgUrlsBean.class);
                        if (bean != null) {
                            List<String> imgUrlList = bean.getImgUrls();
                            // Only the first returned url is used. A missing or empty list ends
                            // the flow silently.
                            if (imgUrlList != null && !imgUrlList.isEmpty()) {
                                requestAlterHeadImg(imgUrlList.get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {

                    }
                }));
    }

    private void requestAlterHeadImg(String userHeadUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("userHeadUrl", userHeadUrl);
        network.init()
                .alterHeadImg(network.setRequestBody(params))
                .enqueue(network.dealCallback(new MyResponseListener() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        ModifyHeadBean modifyHeadBean = new Gson().fromJson(data, ModifyHeadBean.class);
                        if (modifyHeadBean != null) {
                            // The new path is stored in app, where onCreate reads it on the next
                            // visit. The avatar is then redrawn from it with the base url in
                            // front.
                            app.setUserHeadUrl(PubFun.filterNull(modifyHeadBean.getUserHeadUrl()));
                            String userHeadUrl = Contants.IMG_BASEURL + app.getUserHeadUrl();
                            refreshHead(userHeadUrl);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                    }

                    @Override
                    public void OnError(Call<ResponseBody> call, Throwable t) {

                    }
                }));
    }

    /**
     * Static, so any activity can start the camera. The result arrives in that activity's
     * onActivityResult under REQUEST_CAPTURE.
     */
    public static void captureImage(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Creates the image directory so the camera can write CAPTURE_PATH. It does nothing if the
        // directory already exists.
        new File(Contants.IMAGE_PATH).mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Contants.CAPTURE_PATH)));
        try {
            // With no app able to take a picture, a toast is shown instead of the activity
            // crashing.
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }
}
