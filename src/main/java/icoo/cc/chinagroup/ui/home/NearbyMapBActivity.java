/*
 * Shows a map that is either centred on the caller's own position or filled with markers for
 * nearby records fetched from the server, chosen by the "flag" intent extra. With flag 0 it draws
 * one marker at the passed latitude and longitude and zooms to it. Any other value registers this
 * activity as the marker click handler and requests records for the stored country and city.
 * markerList and markerRecordList are filled together, so the marker at index i belongs to the
 * record at index i, which lets a click open the detail screen for that record. The map view
 * receives the resume, pause and destroy lifecycle calls, and the marker icons are recycled on
 * destroy.
 */
package icoo.cc.chinagroup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import icoo.cc.chinagroup.utils.SharedPreferencesManager;

import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.bean.NearbyBean;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.MyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Acts as its own marker click listener, but registers itself only in the nearby-records mode.
 */
public class NearbyMapBActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    private SharedPreferencesManager manager;
    private MapView mapView;
    private BaiduMap baiduMap;
    private BitmapDescriptor me;
    private BitmapDescriptor other;
    /**
     * Replaced by the records of a successful response; markers are built from it, but clicks look
     * up records in markerRecordList instead.
     */
    private List<NearbyBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    //与markerList一一对应的记录
    private List<NearbyBean.RecordsBean> markerRecordList = new ArrayList<>();
    /**
     * Mode taken from the intent: 0 shows the caller's own point, and -1 (no extra) or any other
     * value loads nearby records.
     */
    private int flag = -1;
    /**
     * Both coordinates default to 0 when the extra is absent, which puts the own marker at
     * latitude 0, longitude 0.
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebar(R.string.nearby_title, R.mipmap.arrow_left, 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null);
        inflate(R.layout.activity_nearbyb);
        manager = SharedPreferencesManager.getInstance(context);
        mapView = (MapView) findViewById(R.id.mapView);
        // baiduMap must be set before either branch below, because both add overlays or a listener
        // to it.
        baiduMap = mapView.getMap();

        //得到传过来的数据类型，并初始化对应的地图背景
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", -1);
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        if (flag == 0) { //自己
            // The own icon is created only in this branch, which is why onDestroy checks it for
            // null before recycling.
            me = BitmapDescriptorFactory.fromResource(R.mipmap.ic_nearby_me);
            LatLng point = new LatLng(latitude, longitude);
            OverlayOptions options = new MarkerOptions().position(point).icon(me);
            baiduMap.addOverlay(options);
            //将界面移动至标记点 一并缩放级别
            MapStatus mapStatus = new MapStatus.Builder()
                    .target(point)
                    .zoom(18) //等级越高精度越高
                    .build();
            // Applies the built status, so the map opens centred on the point at zoom level 18.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.setMapStatus(mapStatusUpdate);
        } else {
            // The click listener is registered only here, because the own-position marker has no
            // record to open.
            baiduMap.setOnMarkerClickListener(this);
            getNearbyData();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The index of the clicked marker also finds its record, because each marker was added to
        // markerList together with its record in markerRecordList.
        int pos = markerList.indexOf(marker);
        NearbyBean.RecordsBean recordsBean = markerRecordList.get(pos);
        String messId = recordsBean.getMessId();
        // Records without a messId open nothing, but the click is still reported as consumed by
        // returning true.
        if (!TextUtils.isEmpty(messId)) { //打开相应的详情界面
            Intent intent = new Intent(context, ItemDetailActivity.class);
            intent.putExtra("messId", messId);
            startActivity(intent);
        }
        return true;
    }

    private void getNearbyData() { //获取附近其它人的位置信息
        // The chosen country and city take priority; the default_ entries are read only when the
        // chosen value is empty, the same fallback the area screen uses.
        String countryName = manager.getString("countryName", "");
        if (countryName.equals("")) {
            countryName = manager.getString("default_countryName", "");
        }
        String cityName = manager.getString("cityName", "");
        if (cityName.equals("")) {
            cityName = manager.getString("default_cityName", "");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("countryName", countryName);
        params.put("cityName", cityName);
        // The request is sent asynchronously, and markers are added only from the success callback
        // once the server replies.
        network.init().getAroundMessList(network.setRequestBody(params)).enqueue(network.dealCallback(new MyResponseListener() {
            @Override
            public void onSuccess(JsonElement data) {
                // Gson maps the data element onto NearbyBean; a null result leaves the map without
                // markers.
                NearbyBean nearbyBean = new Gson().fromJson(data, NearbyBean.class);
                if (nearbyBean != null) {
                    recordsBeanList = nearbyBean.getRecords();
                    if (recordsBeanList != null && !recordsBeanList.isEmpty()) {
                        int size = recordsBeanList.size();
                        // One icon is shared by every other-person marker; it is created only when
                        // a response with records arrives and is recycled in onDestroy.
                        other = BitmapDescriptorFactory.fromResource(R.mipmap.ic_nearby_other);
                        for (int i = 0; i < size; i++) {
                            NearbyBean.RecordsBean recordsBean = recordsBeanList.get(i);
                            String latitude = recordsBean.getLatitude();
                            String longitude = recordsBean.getLongitude();
                            // Records missing either coordinate are skipped and get no marker, so
                            // marker indexes need not match recordsBeanList; markerRecordList
                            // keeps the matching record instead. Example: records A (no latitude)
                            // and B give one marker at index 0 that maps to B.
                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                //显示其它人的位置
                                LatLng point = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                                OverlayOptions options = new MarkerOptions().position(point).icon(other);
                                Overlay overlay = baiduMap.addOverlay(options);
                                // addOverlay with MarkerOptions returns a Marker, and the click
                                // callback looks for that same object in this list.
                                markerList.add((Marker) overlay);
                                markerRecordList.add(recordsBean);
                            }
                        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Together with the calls in onResume and onPause, this keeps the map view's own resources
        // in step with the activity lifecycle.
        mapView.onDestroy();
        if (me != null) {
            // Only one of the two icons is created in each mode, so the null checks cover the icon
            // that was never made before the fields are cleared.
            me.recycle();
        }
        me = null;

        if (other != null) {
            other.recycle();
        }
        other = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
