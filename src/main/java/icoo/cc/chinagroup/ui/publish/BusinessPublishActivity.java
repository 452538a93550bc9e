/*
 * Lets a user fill in a business profile, attach three groups of pictures, labels and a location,
 * then either keep it as a local draft or send it to the server. onCreate fills the form from a
 * draft whose id was passed in, or from the server when the screen is opened with flag "back".
 * Submitting validates the form, then chains three uploads, one per picture group, each turning
 * local file paths into returned URLs before the next starts; the last step posts the profile. The
 * location text, myLocation and latLng are shared state that preferences, a draft, the server
 * detail and the map pick each overwrite.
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import icoo.cc.chinagroup.bean.BusinessDetailBean;
import icoo.cc.chinagroup.bean.BusinessInfoBean;
import icoo.cc.chinagroup.bean.LocalImagePubBean;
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
import icoo.cc.chinagroup.view.FullyGridLayoutManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商家发布页面
 */
public class BusinessPublishActivity extends BaseActivity {


    /**
     * Request codes for startActivityForResult; onActivityResult tells the results apart only by
     * these codes, so they must differ from REQUEST_CAPTURE and from the crop library's own codes.
     */
    public static final int REQUEST_SELECT_TAG = 1;
    public static final int REQUEST_SELECT_LOCATION = 2;

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.business_publish_title)
    EditText businessPublishTitle;//标题
    @Bind(R.id.business_publish_content)
    EditText businessPublishContent;//内容
    @Bind(R.id.business_publish_imageList)
    RecyclerView businessPublishImageList;//多张图片
    @Bind(R.id.business_publish_img_add)
    ImageView businessPublishImgAdd;

    @Bind(R.id.business_publish_location)
    TextView businessPublishLocation;

    @Bind(R.id.business_publish_imageList2)
    RecyclerView businessPublishImageList2;
    @Bind(R.id.business_publish_img_add2)
    ImageView businessPublishImgAdd2;

    @Bind(R.id.business_publish_imageList3)
    RecyclerView businessPublishImageList3;
    @Bind(R.id.business_publish_img_add3)
    ImageView businessPublishImgAdd3;

    @Bind(R.id.business_publish_phone)
    EditText businessPublishPhone;
    @Bind(R.id.business_publish_address)
    EditText businessPublishAddress;
    @Bind(R.id.business_publish_tag_select)
    LinearLayout businessPublishTagSelect;
    @Bind(R.id.business_publish_save)
    Button businessPublishSave;
    @Bind(R.id.business_publish_submit)
    Button businessPublishSubmit;
    @Bind(R.id.business_publish_gap)
    TextView businessPublishGap;
    @Bind(R.id.business_publish_qq)
    EditText businessPublishQq;
    @Bind(R.id.business_publish_weixin)
    EditText businessPublishWeixin;
    @Bind(R.id.business_publish_web)
    EditText businessPublishWeb;
    @Bind(R.id.business_publish_tag_content)
    TextView businessPublishTagContent;//标签值

    /**
     * Copies of the form taken when submit is pressed. The upload callbacks read them later, so
     * edits made while the uploads run are not sent.
     */
    private String title;
    private String content;
    private String phoneNumber;
    private String addressStr;
    private String webStr;
    private String qqStr;
    private String weixinStr;
    private String location;
    /**
     * Country at index 0 and city at index 1. They are sent with the profile and stored in the
     * draft, and are filled from preferences, then possibly replaced by a draft, the server detail
     * or the reverse geocode.
     */
    private String[] myLocation = new String[2];
    private SharedPreferencesManager manager;
    private PersonPublishImgAdapter adapter1;
    /**
     * Each entry is either a file path on the device (local true) or a server URL (local false).
     * The adapter shows this same list object, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<LocalImagePubBean> localImagePubBeanList1 = new ArrayList<>();//多张图片

    //请求拍照
    public static final int REQUEST_CAPTURE = 9163;

    /**
     * Labels chosen for the business, in order. They are shown joined with "/" and sent as a JSON
     * array; a result from the tag screen replaces the whole list.
     */
    private List<String> tagList = new ArrayList<>();
    //图片尺寸
    private int imgWidth = 480;
    /**
     * Together with imgWidth these are the bounds given to the cropper in beginCrop; because the
     * crop is square, the width bound of 480 is the one that limits the side.
     */
    private int imgHeight = 960;

    /**
     * Caps per picture group. When a list reaches its cap the matching add button is hidden, and a
     * delete that drops the count below the cap shows the button again.
     */
    private int maxCount1 = 8;//装修样板（最多8张）
    private int maxCount2 = 3;//营业执照、商标证书、话费单。身份证等(1-3张)
    private int maxCount3 = 1;//自定义头像，得知LOGO

    private PersonPublishImgAdapter adapter2;
    private List<LocalImagePubBean> localImagePubBeanList2 = new ArrayList<>();//多张图片2

    /**
     * Which group, 1 to 3, the next cropped picture goes to. It is set by the add button pressed
     * and read in handleCrop after the pick or camera and crop round trips; with any other value,
     * such as the starting 0, the picture is not added.
     */
    private int imgAddFlag = 0;
    /**
     * Read once in onCreate; only the value "back" turns on the auth-state rules and the server
     * load.
     */
    private String flag = ""; //back 从后台返回

    /**
     * Local draft row id, or -1 when there is none. It decides whether saving updates a row or
     * inserts one, and whether a successful submit deletes a row.
     */
    private int id; //实体ID

    /**
     * Null until a position is known. While null the map screen opens without a position and
     * submit leaves the app's stored coordinates alone.
     */
    private LatLng latLng;//经纬度
    private PersonPublishImgAdapter adapter3;
    private List<LocalImagePubBean> localImagePubBeanList3 = new ArrayList<>();//多张图片3


    /**
     * Builds the form in a fixed order: views bound, location defaults from preferences, draft
     * restore, adapters, then the "back" rules. The draft must be restored before the init methods
     * run, because they set each add button from the size of its list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.business_publish_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_business_publish);
        ButterKnife.bind(this);
        // Must run before submit, which shows and later dismisses PubFun.dialog.
        PubFun.createProgressDialog(context);
        manager = SharedPreferencesManager.getInstance(context);
        // Both coordinates must be present. They are parsed as doubles, so latLng then starts at
        // the app's stored point.
        if (!TextUtils.isEmpty(app.getLatitude()) && !TextUtils.isEmpty(app.getLongitude())) {
            latLng = new LatLng(Double.parseDouble(app.getLatitude()), Double.parseDouble(app.getLongitude()));
        }

        // The stored city is preferred, then the default city. If neither is set, the text is
        // empty. Set before a draft is restored, so the draft's place replaces it.
        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }

        businessPublishLocation.setText(cityName);

        // Country and city fall back to their defaults one by one. A stored city with no stored
        // country therefore pairs that city with the default country.
        myLocation[0] = manager.getString("countryName", "").equals("") ? manager.getString("default_countryName", "") : manager.getString("countryName", "");
        myLocation[1] = manager.getString("cityName", "").equals("") ? manager.getString("default_cityName", "") : manager.getString("cityName", "");

        Intent intent = getIntent();
        // -1 when the extra is missing, which means no draft was passed in.
        id = intent.getIntExtra("id", -1);//实体ID

        if (id != -1) {
            // Fills the text fields, labels and all three picture lists from that draft row.
            reSaveBusinessInfo(id);//回显数据

        } else {

            // Without a passed id, the current user's first draft row is taken only for its id. A
            // later save then updates that row instead of inserting a second one, and a successful
            // submit deletes it; its content is not shown.
            List<BusinessInfoBean> infoBeanList = app.finalDb.findAllByWhere(BusinessInfoBean.class, "userId='" + app.getUserId_2() + "'");
            if (infoBeanList != null && !infoBeanList.isEmpty()) {
                id = infoBeanList.get(0).getId();//实体ID
            }
        }


        // The adapters must exist before the "back" branch calls setShowDel and before the detail
        // response fills the lists.
        initImageList();
        initImageList2();
        initImageList3();

        //从后台返回的，组织 状态控制
        flag = intent.getStringExtra("flag");
        // Only a "back" launch checks the auth state. "1" disables every input and hides the save,
        // submit and add buttons and the delete marks. "2" and "9" only remove saving a draft. Any
        // other value, or none, leaves the form editable.
        if (!TextUtils.isEmpty(flag) && flag.equals("back")) {
            String authState = app.getAuthState();
            if (authState != null) {
                if (authState.equals("1")) {
                    adapter1.setShowDel(false);
                    adapter2.setShowDel(false);
                    adapter3.setShowDel(false);

                    businessPublishTitle.setEnabled(false);
                    businessPublishContent.setEnabled(false);
                    businessPublishLocation.setEnabled(false);
                    businessPublishPhone.setEnabled(false);
                    businessPublishQq.setEnabled(false);
                    businessPublishWeb.setEnabled(false);
                    businessPublishWeixin.setEnabled(false);
                    businessPublishAddress.setEnabled(false);
                    businessPublishTagSelect.setEnabled(false);
                    businessPublishSave.setVisibility(View.GONE);
                    businessPublishGap.setVisibility(View.GONE);
                    businessPublishSubmit.setVisibility(View.GONE);

                    businessPublishImgAdd.setVisibility(View.GONE);
                    businessPublishImgAdd2.setVisibility(View.GONE);
                    businessPublishImgAdd3.setVisibility(View.GONE);

                } else if (authState.equals("2") || authState.equals("9")) {
                    businessPublishSave.setVisibility(View.GONE);
                    businessPublishGap.setVisibility(View.GONE);
                }

            }

            //请求组织详情
            String orgId = app.getOrgId();
            // The server detail is loaded after the adapters exist, since its response adds
            // entries to the picture lists and notifies the adapters.
            if (!TextUtils.isEmpty(orgId)) {
                requestOrgDetails(orgId);
            }


        }

    }

    /**
     * 请求组织详情
     *
     * @param orgId
     */
    private void requestOrgDetails(String orgId) {
        // Posts the org id and, on success, overwrites the form with the server copy. Failures and
        // errors do nothing, so the form keeps what onCreate put in.
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", orgId);//组织ID
        network.init().getBusinessDetail(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // The reply is mapped onto BusinessDetailBean; a null result leaves the form as it
                // is.
                BusinessDetailBean detail = new Gson().fromJson(data, BusinessDetailBean.class);
                if (detail != null) {
                    String cityName = PubFun.filterNull(detail.getCityName());
                    String countryName = PubFun.filterNull(detail.getCountryName());
                    String lat = detail.getLatitude();
                    String lon = detail.getLongitude();

                    // latLng is replaced only when both coordinates are given, so the map then
                    // opens at the server's point.
                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                        latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
                    }

                    // Country and city are replaced even when the server omits them, unlike the
                    // location text, which keeps its value when orgGps is empty.
                    myLocation[0] = countryName;
                    myLocation[1] = cityName;
                    String orgGps = detail.getOrgGps();
                    if (!TextUtils.isEmpty(orgGps)) {
                        businessPublishLocation.setText(orgGps);//位置提示
                    }

                    businessPublishTitle.setText(PubFun.filterNull(detail.getOrgName()));
                    businessPublishContent.setText(PubFun.filterNull(detail.getOrgDetail()));
                    businessPublishPhone.setText(PubFun.filterNull(detail.getOrgPhone()));
                    businessPublishAddress.setText(PubFun.filterNull(detail.getOrgAddress()));
                    businessPublishWeb.setText(PubFun.filterNull(detail.getOrgWebsite()));
                    businessPublishWeixin.setText(PubFun.filterNull(detail.getOrgWechat()));
                    businessPublishQq.setText(PubFun.filterNull(detail.getOrgQq()));

                    //标签
                    List<String> labels = detail.getLabels();
                    if (labels != null && !labels.isEmpty()) {
                        for (String label : labels) {
                            // Labels are appended to tagList rather than replacing it.
                            tagList.add(label);
                        }
                    }

                    // Joins the labels with "/": [a, b, c] gives "a/b/c", a single label gives
                    // just that label, and no labels give an empty text.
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
                    businessPublishTagContent.setText(sb.toString());

                    //多图片
                    List<String> orgImgUrls = detail.getOrgImgUrls();
                    if (orgImgUrls != null && !orgImgUrls.isEmpty()) {
                        for (String url : orgImgUrls) {
                            LocalImagePubBean bean = new LocalImagePubBean();
                            bean.setImgUrl(url);
                            // Server pictures are marked non-local, so submit does not upload them
                            // again and sends their URLs as they are.
                            bean.setLocal(false);
                            localImagePubBeanList1.add(bean);
                        }
                        adapter1.notifyDataSetChanged();
                        String authState = app.getAuthState();
                        // The add button is changed here only in state "2". In state "1" it stays
                        // hidden, and otherwise initImageList already set it. With 8 pictures
                        // loaded into group 1 the button is hidden; with 5 it shows.
                        if (!TextUtils.isEmpty(authState) && authState.equals("2")) {
                            int size = localImagePubBeanList1.size();
                            if (size == maxCount1) {
                                businessPublishImgAdd.setVisibility(View.GONE);
                            } else if (size < maxCount1) {
                                businessPublishImgAdd.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    //多图片2
                    List<String> orgFileUrls = detail.getOrgFileUrls();
                    if (orgFileUrls != null && !orgFileUrls.isEmpty()) {
                        for (String url : orgFileUrls) {
                            LocalImagePubBean bean = new LocalImagePubBean();
                            bean.setImgUrl(url);
                            bean.setLocal(false);
                            localImagePubBeanList2.add(bean);
                        }
                        adapter2.notifyDataSetChanged();
                        String authState = app.getAuthState();
                        if (!TextUtils.isEmpty(authState) && authState.equals("2")) {
                            int size = localImagePubBeanList2.size();
                            if (size == maxCount2) {
                                businessPublishImgAdd2.setVisibility(View.GONE);
                            } else if (size < maxCount2) {
                                businessPublishImgAdd2.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    //多图片3 orgLogoUrl
                    String orgLogoUrl = detail.getOrgLogoUrl();
                    // The logo is a single URL, so the server adds at most one entry to group 3.
                    if (!TextUtils.isEmpty(orgLogoUrl)) {
                        LocalImagePubBean bean = new LocalImagePubBean();
                        bean.setImgUrl(orgLogoUrl);
                        bean.setLocal(false);
                        localImagePubBeanList3.add(bean);
                        adapter3.notifyDataSetChanged();
                        String authState = app.getAuthState();
                        if (!TextUtils.isEmpty(authState) && authState.equals("2")) {
                            int size = localImagePubBeanList3.size();
                            if (size == maxCount3) {
                                businessPublishImgAdd3.setVisibility(View.GONE);
                            } else if (size < maxCount3) {
                                businessPublishImgAdd3.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                }
            }

            @Override
            public void onFailure(String resultDesc) {
            }

            @Override
            public void OnError(Call<ResponseBody> call, Throwable t) {
            }
        }));
    }


    /**
     * 初始化图片列表
     */
    private void initImageList() {
        // Four pictures per row. The adapter holds localImagePubBeanList1 itself, so list edits
        // show after notifyDataSetChanged.
        businessPublishImageList.setLayoutManager(new FullyGridLayoutManager(context, 4));
        adapter1 = new PersonPublishImgAdapter(context, localImagePubBeanList1);
        adapter1.setImageDelListener(new ImageDelListener() {
            @Override
            public void onClickDel(int position) {
                // The entry leaves the list first, and the file delete is then tried on its path.
                // For a server URL no such file exists, delete returns false and no toast is
                // shown.
                LocalImagePubBean localImagePubBean = localImagePubBeanList1.remove(position);
                String path = localImagePubBean.getImgUrl();
                adapter1.notifyDataSetChanged();
                boolean del = new File(path).delete();
                if (del) {
                    ToastUtils.show(context, path + getString(R.string.deleted));
                }
                // The button is only shown here, never hidden, because a delete can only lower the
                // count.
                int size = localImagePubBeanList1.size();
                if (size < maxCount1) {
                    businessPublishImgAdd.setVisibility(View.VISIBLE);
                }

            }
        });
        businessPublishImageList.setAdapter(adapter1);

        // Runs after any draft restore. A draft that already holds 8 pictures therefore starts
        // with the add button hidden.
        int size = localImagePubBeanList1.size();
        if (size == maxCount1) {
            businessPublishImgAdd.setVisibility(View.GONE);
        } else if (size < maxCount1) {
            businessPublishImgAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化图片列表2
     */
    private void initImageList2() {
        // Same scheme as the first group, with a cap of 3 and the second add button.
        businessPublishImageList2.setLayoutManager(new FullyGridLayoutManager(context, 4));
        adapter2 = new PersonPublishImgAdapter(context, localImagePubBeanList2);
        adapter2.setImageDelListener(new ImageDelListener() {
            @Override
            public void onClickDel(int position) {
                LocalImagePubBean localImagePubBean = localImagePubBeanList2.remove(position);
                String path = localImagePubBean.getImgUrl();
                adapter2.notifyDataSetChanged();
                boolean del = new File(path).delete();
                if (del) {
                    ToastUtils.show(context, path + getString(R.string.deleted));
                }
                int size = localImagePubBeanList2.size();
                if (size < maxCount2) {
                    businessPublishImgAdd2.setVisibility(View.VISIBLE);
                }
            }
        });
        businessPublishImageList2.setAdapter(adapter2);

        int size = localImagePubBeanList2.size();
        if (size == maxCount2) {
            businessPublishImgAdd2.setVisibility(View.GONE);
        } else if (size < maxCount2) {
            businessPublishImgAdd2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化图片列表3
     */
    private void initImageList3() {
        // Same scheme for the logo group. Its cap of 1 means one picture hides the add button, and
        // deleting that picture shows it again.
        businessPublishImageList3.setLayoutManager(new FullyGridLayoutManager(context, 4));
        adapter3 = new PersonPublishImgAdapter(context, localImagePubBeanList3);
        adapter3.setImageDelListener(new ImageDelListener() {
            @Override
            public void onClickDel(int position) {
                LocalImagePubBean localImagePubBean = localImagePubBeanList3.remove(position);
                String path = localImagePubBean.getImgUrl();
                adapter3.notifyDataSetChanged();
                boolean del = new File(path).delete();
                if (del) {
                    ToastUtils.show(context, path + getString(R.string.deleted));
                }
                int size = localImagePubBeanList3.size();
                if (size < maxCount3) {
                    businessPublishImgAdd3.setVisibility(View.VISIBLE);
                }
            }
        });
        businessPublishImageList3.setAdapter(adapter3);

        int size = localImagePubBeanList3.size();
        if (size == maxCount3) {
            businessPublishImgAdd3.setVisibility(View.GONE);
        } else if (size < maxCount3) {
            businessPublishImgAdd3.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One handler for all seven clickable views, chosen by id. The three add buttons only record
     * the target group before opening the image-source dialog.
     */
    @OnClick({R.id.business_publish_tag_select, R.id.business_publish_save, R.id.business_publish_submit, R.id.business_publish_img_add, R.id.business_publish_img_add2, R.id.business_publish_location, R.id.business_publish_img_add3})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.business_publish_img_add3:
                imgAddFlag = 3;
                takeImageDialog();
                break;

            case R.id.business_publish_location:
                Intent intent1 = new Intent(context, MyBaiduMapActivity.class);
                // latLng comes from the app's coordinates, the server detail or an earlier map
                // pick; without it the map opens at 0, 0.
                if (latLng != null) {
                    intent1.putExtra("latitude", latLng.latitude);
                    intent1.putExtra("longitude", latLng.longitude);
                }
                startActivityForResult(intent1, REQUEST_SELECT_LOCATION);
                break;

            case R.id.business_publish_img_add2:
                imgAddFlag = 2;
                takeImageDialog();
                break;

            case R.id.business_publish_img_add:

                imgAddFlag = 1;
                takeImageDialog();
                break;
            case R.id.business_publish_tag_select:
                // The current labels are passed so the tag screen can start from them; a slot
                // whose label is empty stays null in the array.
                int size = tagList.size();
                String[] tag = new String[size];
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(tagList.get(i))) {
                        tag[i] = tagList.get(i);
                    }

                }
                Intent intent = new Intent(context, PersonTagActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("tagType", 1);//商家
                startActivityForResult(intent, REQUEST_SELECT_TAG);
                break;
            case R.id.business_publish_save:
                // 保存数据到本地
                saveBusinessInfo();
                // The screen closes right after the draft is saved, with no result code set.
                finish();

                break;
            case R.id.business_publish_submit:
                // The form text is copied into fields because the upload callbacks read it after
                // this method has returned.
                title = businessPublishTitle.getText().toString();
                content = businessPublishContent.getText().toString();
                location = businessPublishLocation.getText().toString();
                phoneNumber = businessPublishPhone.getText().toString();
                addressStr = businessPublishAddress.getText().toString();
                webStr = businessPublishWeb.getText().toString();
                qqStr = businessPublishQq.getText().toString();
                weixinStr = businessPublishWeixin.getText().toString();

                // Checks run in screen order and stop at the first failure, so only one hint is
                // shown per tap.
                if (title.equals("")) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_1));
                    return;
                }

                if (content.equals("")) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_2));
                    return;
                }
                // The location also fails while it still reads the placeholder text, not only when
                // it is empty.
                if (location.equals("") || location.equals(getString(R.string.business_publish_tip_3))) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_4));
                    return;
                }

                if (phoneNumber.equals("")) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_5));
                    return;
                }
                if (addressStr.equals("")) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_6));
                    return;
                }

                // Each picture group needs at least one entry, either local or from the server.
                if (localImagePubBeanList1.isEmpty()) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_7));
                    return;
                }

                if (localImagePubBeanList2.isEmpty()) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_8));
                    return;
                }

                if (localImagePubBeanList3.isEmpty()) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_9));
                    return;
                }

                if (tagList.isEmpty()) {
                    ToastUtils.show(context, getString(R.string.business_publish_tip_10));
                    return;
                }

                // The connection is checked last, so a form hint is shown ahead of the network
                // message.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.show(context, resources.getString(R.string.network_no_connect));
                    return;
                }

                // The dialog stays up through all the uploads and is dismissed by requestPublish.
                if (!PubFun.dialog.isShowing()) {
                    PubFun.dialog.show();
                }

                // Starts the chain group 1, group 2, group 3, publish. Each step begins only when
                // the one before had nothing to upload or succeeded.
                requestUploadImg1();

                break;


        }
    }

    /**
     * 提交数据给服务器
     */
    private void requestPublish(String title, String content, String phoneNumber, String addressStr, String webStr, String qqStr, String weixinStr) {

        // Only server URLs are sent. An entry that is still local after the uploads is left out
        // by this filter.
        List<String> imgUrlList1 = new ArrayList<>();//多图片
        for (LocalImagePubBean localImagePubBean : localImagePubBeanList1) {
            if (!localImagePubBean.isLocal()) {
                imgUrlList1.add(localImagePubBean.getImgUrl());
            }
        }
        List<String> imgUrlList2 = new ArrayList<>();//多图片2
        for (LocalImagePubBean localImagePubBean : localImagePubBeanList2) {
            if (!localImagePubBean.isLocal()) {
                imgUrlList2.add(localImagePubBean.getImgUrl());
            }
        }

        List<String> imgUrlList3 = new ArrayList<>();//多图片3
        for (LocalImagePubBean localImagePubBean : localImagePubBeanList3) {
            if (!localImagePubBean.isLocal()) {
                imgUrlList3.add(localImagePubBean.getImgUrl());
            }
        }

        // Labels and picture URLs are sent as JSON arrays rather than joined strings.
        JsonArray labelArray = new JsonArray();
        for (String label : tagList) {
            labelArray.add(label);//标签
        }

        JsonArray imgUrlArray1 = new JsonArray();
        for (String imgUrl : imgUrlList1) {
            imgUrlArray1.add(imgUrl);//一组图片
        }

        JsonArray imgUrlArray2 = new JsonArray();
        for (String imgUrl : imgUrlList2) {
            imgUrlArray2.add(imgUrl);//一组图片
        }

        // Each group must have at least one server URL by now. Otherwise the progress dialog is
        // dismissed and the upload-failure toast is shown.
        if (!imgUrlList1.isEmpty() && !imgUrlList2.isEmpty() && !imgUrlList3.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("orgName", title);//组织名称
            params.put("orgPhone", phoneNumber);//联系电话
            params.put("orgGps", location);//地址
            params.put("orgWebsite", webStr);//商家网站
            params.put("orgQq", qqStr);//负责人qq
            params.put("orgWechat", weixinStr);//负责人微信
            params.put("orgDetail", content);//组织详情
            params.put("orgAddress", addressStr);//公司地址
            params.put("countryName", myLocation[0]);//国家名称
            params.put("cityName", myLocation[1]);//城市名称
            // Only the first logo URL is sent; the emptiness check above guarantees that it
            // exists.
            params.put("orgLogoUrl", imgUrlList3.get(0));//LOGO

            // The chosen coordinates are written to the app, where onCreate reads them as the
            // starting latLng on the next launch.
            if (latLng != null) {
                app.setLatitude(String.valueOf(latLng.latitude));
                app.setLongitude(String.valueOf(latLng.longitude));
            }

            params.put("labels", labelArray);//标签
            params.put("orgImgUrls", imgUrlArray1);//多图片(室内设计)
            params.put("orgFileUrls", imgUrlArray2);//多图片(营业执照等)

            Call<ResponseBody> call = network.init().getBusinessCertify(network.setRequestBody(params));
            call.enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    // A draft row that was passed in or found is deleted only once the server
                    // accepts the profile.
                    if (id != -1) { //从本地获取数据，提交，删除本地数据
                        app.finalDb.deleteById(BusinessInfoBean.class, id);
                    }
                    SubmitSuccessBean submitSuccessBean = new Gson().fromJson(data, SubmitSuccessBean.class);
                    if (submitSuccessBean != null) {
                        // The returned state is stored, so a later "back" launch of this screen
                        // applies its rules.
                        app.setAuthState(PubFun.filterNull(submitSuccessBean.getAuthState()));//返回的状态
                    }
                    if (PubFun.dialog.isShowing()) {
                        PubFun.dialog.dismiss();
                    }
                    ToastUtils.show(context, getString(R.string.submit_success));
                    // RESULT_OK tells the caller that the profile was sent.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String resultDesc) {
                    // The message is shown and the chain ends; entries already uploaded stay as
                    // URLs, so a retry does not send them again.
                    ToastUtils.show(context, resultDesc);
                }

                @Override
                public void OnError(Call<ResponseBody> call, Throwable t) {
                    onFailure(getString(R.string.network_error));
                }
            }));

        } else {
            if (PubFun.dialog.isShowing()) {
                PubFun.dialog.dismiss();
            }
            ToastUtils.show(context, getString(R.string.image_upload_failure));
        }
    }

    /**
     * 上传第一组图片(装修样板)
     */
    private void requestUploadImg1() {
        // Gathers only local paths; server URLs already in the group are left for requestPublish.
        List<String> imgListUrl = new ArrayList<>();
        for (LocalImagePubBean localImagePubBean : localImagePubBeanList1) {
            if (localImagePubBean.isLocal()) {
                imgListUrl.add(localImagePubBean.getImgUrl());
            }
        }
        int size = imgListUrl.size();
        // With nothing to upload, the chain goes straight on to the next group.
        if (size == 0) {
            requestUploadImg2();
        } else {
            File[] files = new File[size];
            for (int i = 0; i < size; i++) {
                files[i] = new File(imgListUrl.get(i));
            }

            // The first argument differs per group ("4", "3", "2") and is sent to the upload
            // endpoint along with the files.
            Call<ResponseBody> call = network.init().uploadPictrues("4", network.setFileRequestBody(files));
            call.enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    // The returned URLs replace the uploaded files as non-local entries, which
                    // requestPublish picks out.
                    ImgUrlsBean bean = new Gson().fromJson(data, ImgUrlsBean.class);
                    if (bean != null) {
                        List<String> imgUrls = bean.getImgUrls();
                        if (imgUrls != null && !imgUrls.isEmpty()) {

                            // Each uploaded file gives way to its URL in its place, so a
                            // second submit after a failed one does not upload it again.
                            int next = 0;
                            // URLs are matched to local entries in list order. With entries [url,
                            // fileA, fileB] and the reply [u1, u2], fileA becomes u1 and fileB
                            // becomes u2. A shorter reply leaves the rest local, and
                            // requestPublish then leaves them out.
                            for (LocalImagePubBean imagePubBean : localImagePubBeanList1) {
                                if (imagePubBean.isLocal() && next < imgUrls.size()) {
                                    imagePubBean.setImgUrl(imgUrls.get(next++));
                                    imagePubBean.setLocal(false);
                                }
                            }
                        }
                        // Group 2 starts whenever the reply maps to a bean, even one with no URLs;
                        // in that case the group's files simply stay local.
                        requestUploadImg2();//执行第二步上传
                    }

                }

                @Override
                public void onFailure(String resultDesc) {
                    // A failed upload ends the chain here; the message is shown and nothing
                    // further is sent.
                    ToastUtils.show(context, resultDesc);
                }

                @Override
                public void OnError(Call<ResponseBody> call, Throwable t) {
                    onFailure(getString(R.string.network_error));
                }
            }));

        }

    }


    /**
     * 上传第二组图片(营业执照、商标证书、话费单。身份证等)
     */
    private void requestUploadImg2() {
        // Same steps as group 1, applied to group 2; only local entries are uploaded.
        List<String> imgListUrl = new ArrayList<>();
        for (LocalImagePubBean localImagePubBean : localImagePubBeanList2) {
            if (localImagePubBean.isLocal()) {
                imgListUrl.add(localImagePubBean.getImgUrl());
            }
        }
        int size = imgListUrl.size();
        if (size == 0) {
            requestUploadImg3();
        } else {
            File[] files = new File[size];
            for (int i = 0; i < size; i++) {
                files[i] = new File(imgListUrl.get(i));
            }

            // Group 2's files go to the same endpoint with its own first argument.
            Call<ResponseBody> call = network.init().uploadPictrues("3", network.setFileRequestBody(files));
            call.enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    ImgUrlsBean bean = new Gson().fromJson(data, ImgUrlsBean.class);
                    if (bean != null) {
                        List<String> imgUrls = bean.getImgUrls();
                        if (imgUrls != null && !imgUrls.isEmpty()) {

                            // Each uploaded file gives way to its URL in its place, so a
                            // second submit after a failed one does not upload it again.
                            int next = 0;
                            for (LocalImagePubBean imagePubBean : localImagePubBeanList2) {
                                if (imagePubBean.isLocal() && next < imgUrls.size()) {
                                    imagePubBean.setImgUrl(imgUrls.get(next++));
                                    imagePubBean.setLocal(false);
                                }
                            }
                        }

                        // The chain continues with group 3 only after group 2's URLs have been
                        // put in place.
                        requestUploadImg3();
                    }

                }

                @Override
                public void onFailure(String resultDesc) {
                    ToastUtils.show(context, resultDesc);
                }

                @Override
                public void OnError(Call<ResponseBody> call, Throwable t) {
                    onFailure(getString(R.string.network_error));
                }
            }));

        }

    }

    /**
     * 上传第三组图片
     */
    private void requestUploadImg3() {
        List<String> imgListUrl = new ArrayList<>();
        for (LocalImagePubBean localImagePubBean : localImagePubBeanList3) {
            if (localImagePubBean.isLocal()) {
                imgListUrl.add(localImagePubBean.getImgUrl());
            }
        }
        int size = imgListUrl.size();
        if (size == 0) {
            // With no local logo the profile is posted at once, using the fields copied at submit.
            requestPublish(title, content, phoneNumber, addressStr, webStr, qqStr, weixinStr);
        } else {
            File[] files = new File[size];
            for (int i = 0; i < size; i++) {
                files[i] = new File(imgListUrl.get(i));
            }
            Call<ResponseBody> call = network.init().uploadPictrues("2", network.setFileRequestBody(files));
            call.enqueue(network.dealCallback(new MyResponseListener() {
                @Override
                public void onSuccess(JsonElement data) {
                    ImgUrlsBean bean = new Gson().fromJson(data, ImgUrlsBean.class);
                    if (bean != null) {
                        List<String> imgUrls = bean.getImgUrls();
                        if (imgUrls != null && !imgUrls.isEmpty()) {

                            // Each uploaded file gives way to its URL in its place, so a
                            // second submit after a failed one does not upload it again.
                            int next = 0;
                            for (LocalImagePubBean imagePubBean : localImagePubBeanList3) {
                                if (imagePubBean.isLocal() && next < imgUrls.size()) {
                                    imagePubBean.setImgUrl(imgUrls.get(next++));
                                    imagePubBean.setLocal(false);
                                }
                            }
                        }

                        // Publishing starts only after the logo's URL has been put in place.
                        requestPublish(title, content, phoneNumber, addressStr, webStr, qqStr, weixinStr);
                    }

                }

                @Override
                public void onFailure(String resultDesc) {
                    ToastUtils.show(context, resultDesc);
                }

                @Override
                public void OnError(Call<ResponseBody> call, Throwable t) {
                    onFailure(getString(R.string.network_error));
                }
            }));

        }

    }


    /**
     * 更换图片
     */
    private void takeImageDialog() {
        // Item 0 opens the gallery picker and item 1 the camera; both results come back through
        // onActivityResult.
        final String[] items = {getString(R.string.image_select_local), getString(R.string.image_select_camera)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // -1 means no item starts checked, and the dialog closes on the first tap.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    Crop.pickImage(BusinessPublishActivity.this);
                } else if (which == 1) {
                    captureImage(BusinessPublishActivity.this);
                }

            }
        }).show();
    }


    /**
     * Routes each result by its request code. Only RESULT_OK results are handled, so a cancelled
     * pick, crop, capture, tag choice or map pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Crop.REQUEST_PICK) {     //选取图片后，图片裁切
                // A gallery pick and a camera photo both go through the cropper, so every added
                // picture ends up as a square crop.
                beginCrop(data.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {  //裁切图片完毕，显示图片
                handleCrop(resultCode, data);
            } else if (requestCode == REQUEST_CAPTURE) {  //调用系统相机拍照后跳转图片裁切
                // The camera app wrote the photo to the file the capture intent named.
                beginCrop(Uri.fromFile(new File(Contants.CAPTURE_PATH)));
            } else if (requestCode == REQUEST_SELECT_TAG) { //跳转到标签页面选中标签后跳转
                // The returned array replaces tagList and is shown joined with "/", the same way
                // as in the server load.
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
                businessPublishTagContent.setText(sb.toString());

            } else if (requestCode == REQUEST_SELECT_LOCATION) { //跳转地图页面后返回
                //位置
                double latitude = data.getDoubleExtra("latitude", 0);
                // A missing coordinate extra gives 0.
                double longitude = data.getDoubleExtra("longitude", 0);
                String name = data.getStringExtra("name");
                // The returned name becomes the location text, which submit checks and sends as
                // orgGps.
                businessPublishLocation.setText(name);
                latLng = new LatLng(latitude, longitude);
                // Country and city are then looked up for the point; until that reply arrives,
                // myLocation keeps its earlier values.
                getCountryCityByLatLng(latLng);
            }


        }
    }


    /**
     * 通过经纬度获取国家和城市
     */
    private void getCountryCityByLatLng(LatLng latLng) {
        // The query is "latitude,longitude"; for example, 31.2 and 121.5 give "31.2,121.5".
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(latLng.latitude));
        sb.append(",");
        sb.append(String.valueOf(latLng.longitude));

        // Shows the chosen point before the lookup starts.
        ToastUtils.show(context, getString(R.string.select_Lat_Lot) + sb.toString());

        NetworkInterface baiduService = PubFun.doPost("http://api.map.baidu.com/geocoder/");
        Call<ResponseBody> call = baiduService.getBaiduLocation(BuildConfig.BAIDU_AK, "renderReverse", sb.toString(), "json", "0");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccess()) {
                        String body = response.body().string();
                        // Gson parses only what lies between the body's first 29 characters and
                        // its last character.
                        String json = body.substring(29, body.length() - 1);
                        BaiduGeoBean baiduGeoBean = new Gson().fromJson(json, BaiduGeoBean.class);
                        if (baiduGeoBean != null) {
                            BaiduGeoBean.ResultBean resultBean = baiduGeoBean.getResult();
                            if (resultBean != null) {
                                BaiduGeoBean.ResultBean.AddressComponentBean addressComponentBean = resultBean.getAddressComponent();
                                if (addressComponentBean != null) {
                                    String countryName = addressComponentBean.getCountry();
                                    String cityName = addressComponentBean.getCity();
                                    // Each name replaces its slot only if the reply has it, so a
                                    // reply with a country but no city keeps the old city.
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
                    // A read error is only logged, and myLocation stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed lookup is only logged; the map name and latLng are kept anyway.
                t.printStackTrace();
            }
        });
    }





    /**
     * 图片裁切
     *
     * @param source 原图片
     */
    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file, so handleCrop saves the result to a new path
        // before the next crop overwrites it.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // Forces a square crop within the size bounds; the result comes back under
        // Crop.REQUEST_CROP.
        Crop.of(source, outputUri).asSquare().withMaxSize(imgWidth, imgHeight).start(this);
    }

    /**
     * 获取裁切好的图片
     *
     * @param resultCode 状态码
     * @param result     裁切后的图片
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The crop output is decoded, passed with the degree from readPictureDegree to
            // rotaingImageView, and the resulting bitmap is saved; the saved path, not the cache
            // file, becomes the entry.
            String outputPath = BitmapUtils.getRealFilePath(context, Crop.getOutput(result));

            int degree = BitmapUtils.readPictureDegree(outputPath);
            Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
            Bitmap rotaingBitmap = BitmapUtils.rotaingImageView(degree, bitmap);
            //保存图片
            String imgPath = BitmapUtils.saveBitmap(rotaingBitmap);
            // The picture joins the group chosen by imgAddFlag as a local entry, and the add
            // button is then set from the new size; for example, the eighth picture in group 1
            // hides its button.
            if (imgAddFlag == 1) {
                LocalImagePubBean imagePubBean = new LocalImagePubBean();
                imagePubBean.setLocal(true);
                imagePubBean.setImgUrl(imgPath);
                localImagePubBeanList1.add(imagePubBean);
                adapter1.notifyDataSetChanged();
                int size = localImagePubBeanList1.size();
                if (size == maxCount1) {
                    businessPublishImgAdd.setVisibility(View.GONE);
                } else if (size < maxCount1) {
                    businessPublishImgAdd.setVisibility(View.VISIBLE);
                }
            } else if (imgAddFlag == 2) {
                LocalImagePubBean imagePubBean = new LocalImagePubBean();
                imagePubBean.setLocal(true);
                imagePubBean.setImgUrl(imgPath);
                localImagePubBeanList2.add(imagePubBean);
                adapter2.notifyDataSetChanged();
                int size = localImagePubBeanList2.size();
                if (size == maxCount2) {
                    businessPublishImgAdd2.setVisibility(View.GONE);
                } else if (size < maxCount2) {
                    businessPublishImgAdd2.setVisibility(View.VISIBLE);
                }
            } else if (imgAddFlag == 3) {
                LocalImagePubBean imagePubBean = new LocalImagePubBean();
                imagePubBean.setLocal(true);
                imagePubBean.setImgUrl(imgPath);
                localImagePubBeanList3.add(imagePubBean);
                adapter3.notifyDataSetChanged();
                int size = localImagePubBeanList3.size();
                if (size == maxCount3) {
                    businessPublishImgAdd3.setVisibility(View.GONE);
                } else if (size < maxCount3) {
                    businessPublishImgAdd3.setVisibility(View.VISIBLE);
                }
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 通过系统摄像头取得图片
     */
    private void captureImage(Activity activity) {
        // Asks a camera app to write the photo to CAPTURE_PATH, which onActivityResult then hands
        // to the cropper.
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The folder is created first so that the camera can write into it; an existing folder is
        // left as it is.
        new File(Contants.IMAGE_PATH).mkdirs();
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Contants.CAPTURE_PATH)));
        try {
            // Without a camera app the start throws ActivityNotFoundException, and a toast is
            // shown instead.
            activity.startActivityForResult(takeIntent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存信息到本地数据库
     */
    private void saveBusinessInfo() {
        // Reads the form straight from the views rather than from the fields set at submit, so
        // saving works without validation.
        String title = businessPublishTitle.getText().toString();
        String content = businessPublishContent.getText().toString();
        String phoneNumber = businessPublishPhone.getText().toString();
        String addressStr = businessPublishAddress.getText().toString();
        String webStr = businessPublishWeb.getText().toString();
        String qqStr = businessPublishQq.getText().toString();
        String weixinStr = businessPublishWeixin.getText().toString();
        String locationStr = businessPublishLocation.getText().toString();


        BusinessInfoBean businessInfoBean = new BusinessInfoBean();
        businessInfoBean.setUserId(app.getUserId_2());//用户ID
        // The date is stored in year-month-day form, using the default locale.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        businessInfoBean.setDate(date);//当前日期

        businessInfoBean.setOrgName(title);
        businessInfoBean.setOrgDetail(content);
        businessInfoBean.setOrgPhone(phoneNumber);
        businessInfoBean.setOrgWeb(webStr);
        businessInfoBean.setOrgQq(qqStr);
        businessInfoBean.setOrgWeixin(weixinStr);
        businessInfoBean.setOrgAddress(addressStr);
        businessInfoBean.setOrgGps(locationStr);
        businessInfoBean.setCountryName(myLocation[0]);
        businessInfoBean.setCityName(myLocation[1]);
        // Only the first logo entry is kept, as a path or a URL; with none, the empty string is
        // stored.
        String orgLogoUrl = localImagePubBeanList3.isEmpty() ? "" : localImagePubBeanList3.get(0).getImgUrl();
        businessInfoBean.setOrgLogoUrl(orgLogoUrl);

        // The draft holds labels in fixed slots, filled from tagList in order.
        int labelSize = tagList.size();
        if (labelSize >= 1) {
            businessInfoBean.setLabel1(tagList.get(0)); //标签1
        }
        if (labelSize >= 2) {
            businessInfoBean.setLabel2(tagList.get(1)); //标签2
        }
        if (labelSize == 3) {
            businessInfoBean.setLabel3(tagList.get(2)); //标签3
        }

        // Group 1 fills up to eight slots in order; with 3 pictures, slots 1 to 3 are set and 4 to
        // 8 are left unset.
        int size = localImagePubBeanList1.size();
        if (size >= 1) {
            businessInfoBean.setOrgImgUrl1(localImagePubBeanList1.get(0).getImgUrl());
        }
        if (size >= 2) {
            businessInfoBean.setOrgImgUrl2(localImagePubBeanList1.get(1).getImgUrl());
        }
        if (size >= 3) {
            businessInfoBean.setOrgImgUrl3(localImagePubBeanList1.get(2).getImgUrl());
        }
        if (size >= 4) {
            businessInfoBean.setOrgImgUrl4(localImagePubBeanList1.get(3).getImgUrl());
        }
        if (size >= 5) {
            businessInfoBean.setOrgImgUrl5(localImagePubBeanList1.get(4).getImgUrl());
        }
        if (size >= 6) {
            businessInfoBean.setOrgImgUrl6(localImagePubBeanList1.get(5).getImgUrl());
        }
        if (size >= 7) {
            businessInfoBean.setOrgImgUrl7(localImagePubBeanList1.get(6).getImgUrl());
        }
        if (size >= 8) {
            businessInfoBean.setOrgImgUrl8(localImagePubBeanList1.get(7).getImgUrl());
        }

        // Group 2 has three slots, which matches its cap.
        int size2 = localImagePubBeanList2.size();
        if (size2 >= 1) {
            businessInfoBean.setOrgFileUrl1(localImagePubBeanList2.get(0).getImgUrl());
        }
        if (size2 >= 2) {
            businessInfoBean.setOrgFileUrl2(localImagePubBeanList2.get(1).getImgUrl());
        }
        if (size2 >= 3) {
            businessInfoBean.setOrgFileUrl3(localImagePubBeanList2.get(2).getImgUrl());
        }

        // The picture and logo slots are first set to empty strings in one update, and the new
        // bean is then written over the same row in a second one; reSaveBusinessInfo treats empty
        // slots as unused.
        if (id != -1) { //修改之前清空,再存储
            BusinessInfoBean businessInfoBean2 = new BusinessInfoBean();
            businessInfoBean2.setId(id);
            businessInfoBean2.setOrgImgUrl1("");
            businessInfoBean2.setOrgImgUrl2("");
            businessInfoBean2.setOrgImgUrl3("");
            businessInfoBean2.setOrgImgUrl4("");
            businessInfoBean2.setOrgImgUrl5("");
            businessInfoBean2.setOrgImgUrl6("");
            businessInfoBean2.setOrgImgUrl7("");
            businessInfoBean2.setOrgImgUrl8("");
            businessInfoBean2.setOrgFileUrl1("");
            businessInfoBean2.setOrgFileUrl2("");
            businessInfoBean2.setOrgFileUrl3("");
            businessInfoBean2.setOrgLogoUrl("");
            app.finalDb.update(businessInfoBean2);

            businessInfoBean.setId(id);
            app.finalDb.update(businessInfoBean);
        } else {
            //保存到数据库
            app.finalDb.save(businessInfoBean);

        }
    }

    /**
     * 回显数据
     */
    private void reSaveBusinessInfo(int id) {
        // The row is read by id, and its values overwrite the form, myLocation included.
        BusinessInfoBean infoBean = app.finalDb.findById(id, BusinessInfoBean.class);
        businessPublishTitle.setText(PubFun.filterNull(infoBean.getOrgName()));
        businessPublishContent.setText(PubFun.filterNull(infoBean.getOrgDetail()));
        businessPublishPhone.setText(PubFun.filterNull(infoBean.getOrgPhone()));
        businessPublishWeixin.setText(PubFun.filterNull(infoBean.getOrgWeixin()));
        businessPublishWeb.setText(PubFun.filterNull(infoBean.getOrgWeb()));
        businessPublishQq.setText(PubFun.filterNull(infoBean.getOrgQq()));
        businessPublishAddress.setText(PubFun.filterNull(infoBean.getOrgAddress()));
        businessPublishLocation.setText(PubFun.filterNull(infoBean.getOrgGps()));
        myLocation[0] = PubFun.filterNull(infoBean.getCountryName());
        myLocation[1] = PubFun.filterNull(infoBean.getCityName());
        String orgLogoUrl = infoBean.getOrgLogoUrl();
        if (!TextUtils.isEmpty(orgLogoUrl)) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(orgLogoUrl);
            // A path under IMAGE_PATH counts as local and will be uploaded at submit; anything
            // else is sent as a URL.
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList3.add(imagePubBean);
        }
        // tagList ends with the draft's labels; unset ones are left out.
        tagList.clear();
        // All three slots are added and the empty ones are then removed; for example, labels "a",
        // "" and "c" leave [a, c].
        tagList.add(PubFun.filterNull(infoBean.getLabel1()));//标签1
        tagList.add(PubFun.filterNull(infoBean.getLabel2()));//标签2
        tagList.add(PubFun.filterNull(infoBean.getLabel3()));//标签3
        tagList.removeAll(Collections.singleton(""));

        localImagePubBeanList1.clear(); //图片
        // Slots are restored in order and empty ones are skipped. An entry is local when it is a
        // picture saved on this device (under IMAGE_PATH); else it is a server URL.
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl1())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl1());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl2())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl2());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl3())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl3());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl4())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl4());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl5())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl5());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl6())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl6());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl7())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl7());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgImgUrl8())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgImgUrl8());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList1.add(imagePubBean);
        }

        // Group 2 is restored the same way from its three slots.
        localImagePubBeanList2.clear(); //图片2
        if (!TextUtils.isEmpty(infoBean.getOrgFileUrl1())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgFileUrl1());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList2.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgFileUrl2())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgFileUrl2());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList2.add(imagePubBean);
        }
        if (!TextUtils.isEmpty(infoBean.getOrgFileUrl3())) {
            LocalImagePubBean imagePubBean = new LocalImagePubBean();
            imagePubBean.setImgUrl(infoBean.getOrgFileUrl3());
            imagePubBean.setLocal(imagePubBean.getImgUrl().startsWith(Contants.IMAGE_PATH));
            localImagePubBeanList2.add(imagePubBean);
        }

    }

    /**
     * Holds the submit reply as Gson maps it; only authState is read.
     */
    private class SubmitSuccessBean {
        private String orgId;//组织ID
        private String authState;

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getAuthState() {
            return authState;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }
    }
}
