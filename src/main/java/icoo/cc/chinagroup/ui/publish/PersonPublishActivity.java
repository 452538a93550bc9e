/*
 * Lets a user compose a personal post (title, text, up to eight cropped pictures, place, price
 * choice, tags and contact details), keep it as a local draft, or publish it. Pictures come from
 * the gallery or the camera, pass through a square crop and a rotation fix, and are kept in
 * localSourceImgUrlList with a flag telling device files from uploaded URLs. Submitting validates
 * the form, uploads the device files, then sends the post with the returned URLs. Picking a place
 * on the map also reverse-geocodes it to fill the country and city sent with the post. Saving
 * writes the form to the app's database, and opening the screen with an "id" extra restores that
 * draft before the picture grid is set up.
 */
package icoo.cc.chinagroup.ui.publish;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.soundcloud.android.crop.Crop;

import icoo.cc.chinagroup.BuildConfig;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.LocalImagePubBean;
import icoo.cc.chinagroup.bean.ProductInfoBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;
import icoo.cc.chinagroup.ui.base.NetworkInterface;
import icoo.cc.chinagroup.ui.my.ImgUrlsBean;
import icoo.cc.chinagroup.utils.BitmapUtils;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.NetworkUtils;
import icoo.cc.chinagroup.utils.PubFun;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;
import icoo.cc.chinagroup.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonPublishActivity extends BaseActivity {

    /**
     * Request codes for the tag and map screens. onActivityResult tells results apart by these
     * values alone, so they must differ from Crop's pick and crop codes and from REQUEST_CAPTURE.
     */
    public static final int REQUEST_SELECT_TAG = 1;
    public static final int REQUEST_SELECT_LOCATION = 2;

    /**
     * Filled by ButterKnife.bind in onCreate; the fields are null before that call.
     */
    @Bind(R.id.person_publish_title)
    EditText personPublishTitle;
    @Bind(R.id.person_publish_content)
    EditText personPublishContent;
    @Bind(R.id.person_publish_imageList)
    RecyclerView personPublishImageList;
    @Bind(R.id.person_publish_img_add)
    ImageView personPublishImgAdd;
    @Bind(R.id.person_publish_location)
    TextView personPublishLocation;
    /**
     * The two price boxes are kept exclusive by onCheckedChangeListener. Only price_1 makes the
     * price field required on submit and sends isPrice as 1.
     */
    @Bind(R.id.person_publish_price_1)
    CheckBox personPublishPrice1;
    @Bind(R.id.person_publish_price_et)
    EditText personPublishPriceEt;
    @Bind(R.id.person_publish_price_2)
    CheckBox personPublishPrice2;

    @Bind(R.id.person_publish_tag_select)
    LinearLayout personPublishTagSelect;
    @Bind(R.id.person_publish_save)
    Button personPublishSave;
    @Bind(R.id.person_publish_submit)
    Button personPublishSubmit;
    @Bind(R.id.person_publish_phone)
    EditText personPublishPhone;
    @Bind(R.id.person_publish_qq)
    EditText personPublishQq;
    @Bind(R.id.person_publish_weixin)
    EditText personPublishWeixin;
    @Bind(R.id.person_publish_tag_content)
    TextView personPublishTagContent;

    private LatLng latLng;
    /**
     * Country at index 0 and city at index 1, sent as countryName and cityName. Set from
     * preferences, from a restored draft, or from reverse geocoding.
     */
    private String myLocation[] = new String[2];
    private PersonPublishImgAdapter adapter;
    /**
     * Pictures shown in the grid, shared with the adapter and the delete listener. isLocal true
     * marks a file path on the device that is still to be uploaded; false marks a URL the server
     * returned.
     */
    private List<LocalImagePubBean> localSourceImgUrlList = new ArrayList<>();
    /**
     * Tags in the order the tag screen returned them. A restored draft always puts three entries
     * here, empty ones included.
     */
    private List<String> tagList = new ArrayList<>();
    private SharedPreferencesManager manager;
    /**
     * Largest width and height handed to the crop step.
     */
    private int imgWidth = 480;
    private int imgHeight = 960;
    /**
     * Database id of the draft being edited, or -1 when the screen was opened without one;
     * saveProductInfo uses it to choose between update and insert.
     */
    private int id;
    /**
     * Picture limit; the add button is hidden once the list holds exactly this many.
     */
    private int maxCount = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inflate must come before ButterKnife.bind so the ids resolve, and bind must come before
        // init, which reads the bound views.
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.person_publish_title, R.mipmap.arrow_left, 0, 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
        inflate(R.layout.activity_person_publish);
        ButterKnife.bind(this);
        PubFun.createProgressDialog(context);
        manager = SharedPreferencesManager.getInstance(context);
        init();
    }

    private void init() {
        // Both boxes share one listener, which tells them apart by identity.
        personPublishPrice1.setOnCheckedChangeListener(onCheckedChangeListener);
        personPublishPrice2.setOnCheckedChangeListener(onCheckedChangeListener);
        // Both coordinates must be present. A non-numeric string would make parseDouble throw
        // here.
        if (!TextUtils.isEmpty(app.getLatitude())
                && !TextUtils.isEmpty(app.getLongitude())) {
            latLng = new LatLng(Double.parseDouble(app.getLatitude()), Double.parseDouble(app.getLongitude()));
        }
        // Runs before the draft restore, so a draft's place replaces the preference values. Each
        // falls back to its "default_" key and becomes empty if neither key is set.
        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }
        personPublishLocation.setText(cityName);

        // myLocation[1] starts with the same value as the city text above, but the two later
        // diverge. A map pick sets the text to the place name, while myLocation changes only
        // through reverse geocoding.
        myLocation[0] = manager.getString("countryName", "").equals("") ? manager.getString("default_countryName", "") : manager.getString("countryName", "");
        myLocation[1] = manager.getString("cityName", "").equals("") ? manager.getString("default_cityName", "") : manager.getString("cityName", "");
        // -1 means a new post. Any other value restores that saved draft into the views and lists
        // before the adapter below is created.
        id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            reSaveProductInfo(id);
        }

        // Four pictures per grid row.
        personPublishImageList.setLayoutManager(
                new GridLayoutManager(context, 4)
        );
        // Built after the draft restore, so the adapter is handed the list already filled with the
        // draft's pictures and needs no extra notify.
        adapter = new PersonPublishImgAdapter(context, localSourceImgUrlList);
        adapter.setImageDelListener(new ImageDelListener() {
            @Override
            public void onClickDel(int position) {
                // Removes the entry at the tapped position, then deletes the file at its path.
                // delete returns false when the path is not an existing file, such as an uploaded
                // URL, so the toast only confirms a real deletion.
                LocalImagePubBean localImagePubBean = localSourceImgUrlList.remove(position);
                String path = localImagePubBean.getImgUrl();
                adapter.notifyDataSetChanged();
                boolean del = new File(path).delete();
                if (del) {
                    ToastUtils.show(context, path + getString(R.string.deleted));
                }
                int size = localSourceImgUrlList.size();
                // Dropping below the limit brings the add button back, e.g. going from 8 pictures
                // to 7.
                if (size < maxCount) {
                    personPublishImgAdd.setVisibility(View.VISIBLE);
                }
            }
        });
        personPublishImageList.setAdapter(adapter);
        int size = localSourceImgUrlList.size();
        // Sets the add button for the restored picture count: hidden at exactly 8, shown below
        // that.
        if (size == maxCount) {
            personPublishImgAdd.setVisibility(View.GONE);
        } else if (size < maxCount) {
            personPublishImgAdd.setVisibility(View.VISIBLE);
        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a box becoming checked acts. The setChecked(false) on the other box re-enters
            // this listener with isChecked false and stops here. Unchecking a box by hand changes
            // nothing else, so both boxes can end up unchecked.
            if (isChecked) {
                if (buttonView == personPublishPrice1) {
                    personPublishPrice2.setChecked(false);
                    personPublishPriceEt.setEnabled(true);
                } else if (buttonView == personPublishPrice2) {
                    personPublishPrice1.setChecked(false);
                    personPublishPriceEt.setEnabled(false);
                }
            }
        }
    };

    @OnClick({R.id.person_publish_img_add, R.id.person_publish_location, R.id.person_publish_tag_select, R.id.person_publish_save, R.id.person_publish_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_publish_img_add:
                // Index 0 is the gallery and 1 is the camera; -1 preselects neither. The dialog is
                // dismissed before either activity starts.
                String[] items = {getString(R.string.image_select_local), getString(R.string.image_select_camera)};
                new AlertDialog.Builder(context)
                        .setSingleChoiceItems(items, -1, new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == 0) {
                                    // Starts the picker under Crop.REQUEST_PICK; onActivityResult
                                    // sends the chosen image on to the crop step.
                                    Crop.pickImage(PersonPublishActivity.this);
                                } else if (which == 1) {
                                    captureImage(PersonPublishActivity.this);
                                }
                            }
                        }).show();
                break;

            case R.id.person_publish_location:
                Intent intent1 = new Intent(context, MyBaiduMapActivity.class);
                // latLng comes from the app's last known coordinates or from a previous map pick;
                // without it the map opens at 0, 0.
                if (latLng != null) {
                    intent1.putExtra("latitude", latLng.latitude);
                    intent1.putExtra("longitude", latLng.longitude);
                }
                startActivityForResult(intent1, REQUEST_SELECT_LOCATION);
                break;

            case R.id.person_publish_tag_select:
                // Copies the current tags into the array handed to PersonTagActivity. Empty
                // strings, as a restored draft can hold, stay null in it, e.g. [a, "", ""] becomes
                // [a, null, null].
                int size = tagList.size();
                String[] tag = new String[size];
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(tagList.get(i))) {
                        tag[i] = tagList.get(i);
                    }
                }
                Intent intent = new Intent(context, PersonTagActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("tagType", 0);
                startActivityForResult(intent, REQUEST_SELECT_TAG);
                break;

            case R.id.person_publish_save:
                // Stores the draft and leaves the screen without validating or uploading anything.
                saveProductInfo();
                finish();
                break;

            case R.id.person_publish_submit:
                // Checks run in this order, and the first failing one shows its message and
                // returns, so nothing is uploaded until all of them pass.
                String title = personPublishTitle.getText().toString();
                String content = personPublishContent.getText().toString();
                String location = personPublishLocation.getText().toString();
                String price = personPublishPriceEt.getText().toString();
                String phone = personPublishPhone.getText().toString();
                if (title.equals("")) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_1));
                    return;
                }
                if (content.equals("")) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_2));
                    return;
                }
                if (localSourceImgUrlList.isEmpty()) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_3));
                    return;
                }
                // The placeholder text tip_4 counts as no place chosen, just like an empty
                // location.
                if (location.equals("") || location.equals(getString(R.string.person_publish_tip_4))) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_5));
                    return;
                }
                if (phone.equals("")) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_6));
                    return;
                }
                // A price is required only when the price box is checked.
                if (personPublishPrice1.isChecked() && price.equals("")) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_7));
                    return;
                }
                if (tagList.isEmpty()) {
                    ToastUtils.show(context, getString(R.string.person_publish_tip_8));
                    return;
                }
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.show(context, resources.getString(R.string.network_no_connect));
                    return;
                }
                // The dialog stays up across both the upload and the publish request; it is
                // dismissed only in the publish success handler.
                if (!PubFun.dialog.isShowing()) {
                    PubFun.dialog.show();
                }
                requestUploadImg();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. Each branch matches one request code started from
        // this screen or from captureImage.
        if (resultCode == RESULT_OK) {
            if (requestCode == Crop.REQUEST_PICK) {
                beginCrop(data.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            } else if (requestCode == REQUEST_CAPTURE) {
                // The camera wrote its photo to CAPTURE_PATH through captureImage's EXTRA_OUTPUT,
                // so that file goes to the crop step.
                beginCrop(Uri.fromFile(new File(Contants.CAPTURE_PATH)));
            } else if (requestCode == REQUEST_SELECT_TAG) {
                // Replaces the tags with the returned ones and shows them joined by "/", e.g. [a,
                // b, c] gives "a/b/c". An empty array clears the shown text.
                String[] tag = data.getStringArrayExtra("tag");
                tagList.clear();
                tagList.addAll(Arrays.asList(tag));
                StringBuilder sb = new StringBuilder();
                if (!tagList.isEmpty()) {
                    int size = tagList.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(tagList.get(i));
                        if (i != size - 1) {
                            sb.append("/");
                        }
                    }
                }
                personPublishTagContent.setText(sb.toString());
            } else if (requestCode == REQUEST_SELECT_LOCATION) {
                // Missing coordinates default to 0.0. The picked name goes into the location text,
                // which is also what is sent and saved as messGps.
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0.0);
                String name = data.getStringExtra("name");
                personPublishLocation.setText(name);
                latLng = new LatLng(latitude, longitude);
                // myLocation is updated asynchronously, so a submit made before the reply arrives
                // sends the previous country and city.
                getCountryCityByLatLng(latLng);
            }
        }
    }

    /**
     * Reverse-geocodes the point through the Baidu geocoder and overwrites myLocation with the
     * country and city it returns. Nothing else in this class waits on the result.
     */
    private void getCountryCityByLatLng(LatLng latLng) {
        // The query is "latitude,longitude", e.g. 31.2 and 121.5 give "31.2,121.5".
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(latLng.latitude));
        sb.append(",");
        sb.append(String.valueOf(latLng.longitude));
        ToastUtils.show(context, getString(R.string.select_Lat_Lot) + sb.toString());
        NetworkInterface service = PubFun.doPost("http://api.map.baidu.com/geocoder/");
        Call<ResponseBody> call = service.getBaiduLocation(
                BuildConfig.BAIDU_AK,
                "renderReverse",
                sb.toString(),
                "json",
                "0"
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccess()) {
                        String body = response.body().string();
                        // Gson reads only the text between the first 29 characters and the final
                        // character. A reply shorter than 30 characters makes substring throw, and
                        // this catch covers only IOException.
                        String json = body.substring(29, body.length() - 1);
                        BaiduGeoBean baiduGeoBean = new Gson().fromJson(json, BaiduGeoBean.class);
                        if (baiduGeoBean != null) {
                            BaiduGeoBean.ResultBean resultBean = baiduGeoBean.getResult();
                            if (resultBean != null) {
                                BaiduGeoBean.ResultBean.AddressComponentBean addressComponentBean = resultBean.getAddressComponent();
                                if (addressComponentBean != null) {
                                    String countryName = addressComponentBean.getCountry();
                                    String cityName = addressComponentBean.getCity();
                                    // Each part overwrites myLocation only when it is non-empty,
                                    // so a reply without a city keeps the previous city.
                                    if (!TextUtils.isEmpty(countryName)) {
                                        myLocation[0] = countryName;
                                    }
                                    if (!TextUtils.isEmpty(cityName)) {
                                        myLocation[1] = cityName;
                                    }
                                    ToastUtils.show(context, getString(R.string.select_country_city) + myLocation[0] + myLocation[1]);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call is only logged, and myLocation keeps its earlier values.
                t.printStackTrace();
            }
        });
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file, "cropped". handleCrop saves a separate copy,
        // so the next crop can overwrite this file without harm.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // Asks for a square crop no larger than imgWidth by imgHeight, so the result is at most
        // 480 pixels on a side here.
        Crop.of(source, outputUri)
                .asSquare()
                .withMaxSize(imgWidth, imgHeight)
                .start(this);
    }

    /**
     * Turns the cropped file into a new picture entry. It reads the rotation recorded in the file,
     * decodes and rotates the bitmap, saves it through BitmapUtils.saveBitmap, and appends the
     * saved path as a local entry.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            String outputPath = BitmapUtils.getRealFilePath(context, Crop.getOutput(result));
            int degree = BitmapUtils.readPictureDegree(outputPath);
            Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
            Bitmap rotaingBitmap = BitmapUtils.rotaingImageView(degree, bitmap);
            String savePath = BitmapUtils.saveBitmap(rotaingBitmap);
            LocalImagePubBean bean = new LocalImagePubBean();
            bean.setImgUrl(savePath);
            bean.setLocal(true);
            localSourceImgUrlList.add(bean);
            adapter.notifyDataSetChanged();
            // Add button hidden at exactly maxCount and shown below it.
            int size = localSourceImgUrlList.size();
            if (size == maxCount) {
                personPublishImgAdd.setVisibility(View.GONE);
            } else if (size < maxCount) {
                personPublishImgAdd.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.RESULT_ERROR carries the crop library's error, which is shown as a toast.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends every device-file picture in one upload request. On success it appends the returned
     * URLs as non-local entries and publishes with exactly those URLs.
     */
    private void requestUploadImg() {
        List<String> localUrlList = new ArrayList<>();
        // Only entries flagged local are uploaded. Restored draft pictures are flagged local too,
        // so they are uploaded from their saved paths.
        for (LocalImagePubBean bean : localSourceImgUrlList) {
            if (bean.isLocal()) {
                localUrlList.add(bean.getImgUrl());
            }
        }
        int size = localUrlList.size();
        File[] files = new File[size];
        for (int i = 0; i < size; i++) {
            files[i] = new File(localUrlList.get(i));
        }
        Call<ResponseBody> call = network.init()
                .uploadPictrues(
                        "4",
                        network.setFileRequestBody(files)
                );
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                ImgUrlsBean bean = new Gson().fromJson(data, ImgUrlsBean.class);
                if (bean != null) {
                    List<String> imgUrlList = bean.getImgUrls();
                    if (imgUrlList != null && !imgUrlList.isEmpty()) {
                        for (String url :
                                imgUrlList) {
                            LocalImagePubBean bean1 = new LocalImagePubBean();
                            bean1.setImgUrl(url);
                            bean1.setLocal(false);
                            localSourceImgUrlList.add(bean1);
                        }
                    }
                    String title = personPublishTitle.getText().toString();
                    String content = personPublishContent.getText().toString();
                    String phone = personPublishPhone.getText().toString();
                    String qq = personPublishQq.getText().toString();
                    String weixin = personPublishWeixin.getText().toString();
                    // Form values are read again at this point rather than taken from the submit
                    // checks, so edits made while the upload ran are the ones sent.
                    requestPublish(
                            title,
                            content,
                            myLocation,
                            personPublishPrice1.isChecked(),
                            personPublishPriceEt.getText().toString(),
                            tagList,
                            imgUrlList,
                            phone,
                            qq,
                            weixin
                    );
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Transport errors are reported like a server failure, with the generic network
                // error text.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * Builds the post as a map of fields, with the tags and picture URLs as JSON arrays, and sends
     * it. On success the dialog is dismissed and the screen closes.
     */
    private void requestPublish(
            String title,
            String content,
            String[] myLocation,
            boolean isPrice,
            String price,
            List<String> tagList,
            List<String> imgUrlList,
            String phone,
            String qq,
            String weixin
    ) {
        Map<String, Object> params = new HashMap<>();
        params.put("messTitle", title);
        params.put("messDetail", content);
        params.put("messSource", app.getUserType());
        params.put("countryName", myLocation[0]);
        params.put("cityName", myLocation[1]);
        // "1" when the price box is checked and "2" otherwise. messPrice is sent either way and
        // may be empty.
        params.put("isPrice", isPrice ? "1" : "2");
        params.put("messPrice", price);
        params.put("phoneNum", phone);
        params.put("qq", qq);
        params.put("wechat", weixin);
        // messGps is the place name shown in the location view, not coordinates.
        params.put("messGps", personPublishLocation.getText().toString());
        JsonArray labelArray = new JsonArray();
        for (String tag :
                tagList) {
            labelArray.add(tag);
        }
        JsonArray imgUrlArray = new JsonArray();
        for (String imgUrl :
                imgUrlList) {
            imgUrlArray.add(imgUrl);
        }
        params.put("labels", labelArray);
        params.put("messImgUrls", imgUrlArray);
        Call<ResponseBody> call = network.init()
                .messPublish(
                        network.setRequestBody(params)
                );
        call.enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                if (PubFun.dialog.isShowing()) {
                    PubFun.dialog.dismiss();
                }
                ToastUtils.show(context, getString(R.string.publish_success));
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(context, errorMsg);
                // The uploaded copies appended to the list are dropped again, so the list holds the
                // pictures as before the submit, and the next submit uploads them anew.
                for (Iterator<LocalImagePubBean> it = localSourceImgUrlList.iterator(); it.hasNext(); ) {
                    if (!it.next().isLocal()) {
                        it.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
                // Transport errors take the same path as a server failure, so the uploaded entries
                // are also removed in this case.
                onFailure(getString(R.string.network_error));
            }
        }));
    }

    /**
     * Request code for the camera, checked in onActivityResult. It must stay distinct from Crop's
     * codes and from the two codes above.
     */
    public static final int REQUEST_CAPTURE = 9163;

    /**
     * Static, so any activity can start the camera; the result goes to that activity's
     * onActivityResult under REQUEST_CAPTURE. The image directory is created first so the camera
     * can write to CAPTURE_PATH. When no camera app exists, a toast is shown instead.
     */
    public static void captureImage(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new File(Contants.IMAGE_PATH).mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Contants.CAPTURE_PATH)));
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the form into a ProductInfoBean and either inserts it or updates the row for id when
     * editing a draft. No field is validated here.
     */
    private void saveProductInfo() {
        String title = personPublishTitle.getText().toString();
        String content = personPublishContent.getText().toString();
        String phone = personPublishPhone.getText().toString();
        String qq = personPublishQq.getText().toString();
        String weixin = personPublishWeixin.getText().toString();
        String location = personPublishLocation.getText().toString();

        ProductInfoBean bean = new ProductInfoBean();
        bean.setUserId(app.getUserId_2());
        bean.setMessTitle(title);

        // Stamps the save day as yyyy-MM-dd using the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String datetime = sdf.format(new Date());
        bean.setDate(datetime);
        bean.setMessDetail(content);
        bean.setCountryName(myLocation[0]);
        bean.setCityName(myLocation[1]);
        bean.setPrice(personPublishPrice1.isChecked());
        bean.setMessPrice(personPublishPriceEt.getText().toString());
        bean.setPhoneNum(phone);
        bean.setQq(qq);
        bean.setWeixin(weixin);
        bean.setMessGps(location);
        // Up to three tags go into label1 to label3, and the third is stored only when there are
        // exactly three.
        int tagSize = tagList.size();
        if (tagSize >= 1) {
            bean.setLabel1(tagList.get(0));
        }
        if (tagSize >= 2) {
            bean.setLabel2(tagList.get(1));
        }
        if (tagSize == 3) {
            bean.setLabel3(tagList.get(2));
        }
        // Pictures fill the eight slots in list order, and uploaded URL entries count too. The
        // eighth slot is filled only when the list holds exactly eight.
        int size = localSourceImgUrlList.size();
        if (size >= 1) {
            bean.setMessImgUrl1(localSourceImgUrlList.get(0).getImgUrl());
        }
        if (size >= 2) {
            bean.setMessImgUrl2(localSourceImgUrlList.get(1).getImgUrl());
        }
        if (size >= 3) {
            bean.setMessImgUrl3(localSourceImgUrlList.get(2).getImgUrl());
        }
        if (size >= 4) {
            bean.setMessImgUrl4(localSourceImgUrlList.get(3).getImgUrl());
        }
        if (size >= 5) {
            bean.setMessImgUrl5(localSourceImgUrlList.get(4).getImgUrl());
        }
        if (size >= 6) {
            bean.setMessImgUrl6(localSourceImgUrlList.get(5).getImgUrl());
        }
        if (size >= 7) {
            bean.setMessImgUrl7(localSourceImgUrlList.get(6).getImgUrl());
        }
        if (size == 8) {
            bean.setMessImgUrl8(localSourceImgUrlList.get(7).getImgUrl());
        }

        // Editing first writes a bean holding only the id and eight empty picture slots, then
        // writes the full bean to the same id. reSaveProductInfo treats an empty slot as no
        // picture. A new draft is inserted instead.
        if (id != -1) {
            ProductInfoBean bean1 = new ProductInfoBean();
            bean1.setId(id);
            bean1.setMessImgUrl1("");
            bean1.setMessImgUrl2("");
            bean1.setMessImgUrl3("");
            bean1.setMessImgUrl4("");
            bean1.setMessImgUrl5("");
            bean1.setMessImgUrl6("");
            bean1.setMessImgUrl7("");
            bean1.setMessImgUrl8("");
            app.finalDb.update(bean1);
            bean.setId(id);
            app.finalDb.update(bean);
        } else {
            app.finalDb.save(bean);
        }
    }

    /**
     * Fills the views, myLocation, tagList and the picture list from the stored draft. A missing
     * row leaves the values init set.
     */
    private void reSaveProductInfo(int id) {
        ProductInfoBean bean = app.finalDb.findById(id, ProductInfoBean.class);
        if (bean != null) {
            personPublishPhone.setText(PubFun.filterNull(bean.getPhoneNum()));
            personPublishQq.setText(PubFun.filterNull(bean.getQq()));
            personPublishWeixin.setText(PubFun.filterNull(bean.getWeixin()));
            personPublishTitle.setText(PubFun.filterNull(bean.getMessTitle()));
            personPublishContent.setText(PubFun.filterNull(bean.getMessDetail()));

            myLocation[0] = PubFun.filterNull(bean.getCountryName());
            myLocation[1] = PubFun.filterNull(bean.getCityName());
            personPublishLocation.setText(PubFun.filterNull(bean.getMessGps()));

            // Checking a box fires onCheckedChangeListener, which unchecks the other box and sets
            // whether the price field is enabled. An empty stored price is shown as "0".
            if (bean.isPrice()) {
                personPublishPrice1.setChecked(true);
                personPublishPriceEt.setText(bean.getMessPrice().equals("")?"0":bean.getMessPrice());
            } else {
                personPublishPrice2.setChecked(true);
            }

            // Always three entries, with empty strings for unset labels.
            tagList.clear();
            tagList.add(PubFun.filterNull(bean.getLabel1()));
            tagList.add(PubFun.filterNull(bean.getLabel2()));
            tagList.add(PubFun.filterNull(bean.getLabel3()));

            // Non-empty slots become local entries in slot order, so the next submit uploads them
            // from their saved paths.
            localSourceImgUrlList.clear();
            if (!TextUtils.isEmpty(bean.getMessImgUrl1())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl1());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl2())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl2());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl3())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl3());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl4())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl4());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl5())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl5());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl6())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl6());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl7())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl7());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
            if (!TextUtils.isEmpty(bean.getMessImgUrl8())) {
                LocalImagePubBean bean1 = new LocalImagePubBean();
                bean1.setImgUrl(bean.getMessImgUrl8());
                bean1.setLocal(true);
                localSourceImgUrlList.add(bean1);
            }
        }
    }
}
