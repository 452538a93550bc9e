/*
 * Lets the user pick a point on a Baidu map and returns it to the caller. select is the single
 * path for every choice: it records the point, replaces the marker and asks the reverse geocoder
 * for an address, whose answer fills name and the address text. The confirm button hands back the
 * current point and whatever name holds at that moment.
 */
package icoo.cc.chinagroup.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import icoo.cc.chinagroup.BuildConfig;
import icoo.cc.chinagroup.R;
import icoo.cc.chinagroup.ui.base.BaseActivity;
import icoo.cc.chinagroup.ui.base.LocationService;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地图选点: opens at the extras latitude and longitude; a tap moves the marker; confirming returns
 * latitude, longitude and name (the geocoder's address of the point).
 */
public class MyBaiduMapActivity extends BaseActivity {
    private BaiduMap baiduMap;
    private Marker marker;
    private LatLng point;
    /**
     * Starts empty. It keeps the previous point's address until a new geocode answer arrives, and
     * stays unchanged when a request fails or parses to null.
     */
    private String name = "";
    private TextView addressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate(R.layout.activity_my_baidu_map);
        setTitlebar(R.string.map_select_title, R.mipmap.arrow_left, 0, R.string.map_select_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // point is never null here, because onCreate calls select before the user can
                // press confirm.
                data.putExtra("latitude", point.latitude);
                data.putExtra("longitude", point.longitude);
                data.putExtra("name", name);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        addressText = (TextView) findViewById(R.id.map_select_address);
        baiduMap = ((MapView) findViewById(R.id.map_select_view)).getMap();
        // Missing extras default to 0, 0, so the map opens at that coordinate.
        LatLng start = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(start).zoom(12).build()));
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                select(latLng);
            }
        });
        // Selecting the start point right away puts a marker there and fetches its address.
        select(start);
    }

    private void select(LatLng latLng) {
        point = latLng;
        // Only one marker is kept: the old overlay is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_nearby_me)));
        // The location is sent as "latitude,longitude"; for example, 39.9 and 116.4 become
        // "39.9,116.4". The other arguments are passed as they stand.
        Call<ResponseBody> call = PubFun.doPost(Contants.BAIDU_GEOCODE_URL).getBaiduLocation(BuildConfig.BAIDU_AK,
                "renderReverse", latLng.latitude + "," + latLng.longitude, "json", "0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                BaiduGeoBean.ResultBean result = LocationService.parseGeo(response);
                if (result != null) {
                    name = PubFun.filterNull(result.getFormatted_address());
                    addressText.setText(name);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
