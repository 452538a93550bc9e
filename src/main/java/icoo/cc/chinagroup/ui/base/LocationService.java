/*
 * Started service that turns device position fixes into a broadcast of country and city.
 * onStartCommand registers the listener with every enabled provider and reports the newest
 * last-known fix at once. Each later fix reaches locate through the listener. locate sends the
 * coordinates to the reverse geocoder, parseGeo unwraps the JSONP answer, and a successful lookup
 * is broadcast with place names, provider and coordinates.
 */
package icoo.cc.chinagroup.ui.base;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import icoo.cc.chinagroup.BuildConfig;
import icoo.cc.chinagroup.ui.publish.BaiduGeoBean;
import icoo.cc.chinagroup.utils.Contants;
import icoo.cc.chinagroup.utils.PubFun;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 定位服务: takes the device's position from LocationManager, finds its country and city through
 * the reverse geocoder, and broadcasts them as Contants.LOCATION_ACTION.
 */
public class LocationService extends Service {
    private LocationManager locationManager;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locate(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are used. Each one gets updates at most every 60000 ms and
            // only after 100 m of movement.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 60000, 100, listener);
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the newest fix by time. With fixes taken at 1000 ms and 5000 ms, the one
                // at 5000 wins.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            // The exception ends the loop, so providers after the failing one are skipped. A fix
            // found before it is still reported.
            Log.e("LocationService", "no location permission", e);
        }
        if (best != null) {
            locate(best);
        }
        // START_STICKY asks the system to restart the service after it has been killed.
        return START_STICKY;
    }

    private void locate(final Location location) {
        // Sends the position as lat,lng text, so 31.2 and 121.5 become 31.2,121.5. The request
        // goes out with the renderReverse callback name and json output and runs asynchronously.
        Call<ResponseBody> call = PubFun.doPost(Contants.BAIDU_GEOCODE_URL).getBaiduLocation(BuildConfig.BAIDU_AK,
                "renderReverse", location.getLatitude() + "," + location.getLongitude(), "json", "0");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                BaiduGeoBean.ResultBean result = parseGeo(response);
                // An answer that cannot be parsed, or one without an address component, sends no
                // broadcast.
                if (result == null || result.getAddressComponent() == null) {
                    return;
                }
                String country = PubFun.filterNull(result.getAddressComponent().getCountry());
                String city = PubFun.filterNull(result.getAddressComponent().getCity());
                Intent intent = new Intent(Contants.LOCATION_ACTION);
                intent.putExtra(Contants.LOCATION_COUNTRY, country);
                intent.putExtra(Contants.LOCATION_CITY, city);
                // The same names go out under two pairs of keys, so receivers reading either pair
                // see them.
                intent.putExtra(Contants.COUNTRY_NAME, country);
                intent.putExtra(Contants.CITY_NAME, city);
                intent.putExtra(Contants.LOCATION_TYPE, location.getProvider());
                intent.putExtra(Contants.LATITUDE, location.getLatitude());
                intent.putExtra(Contants.LONGITUDE, location.getLongitude());
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is only logged, and no broadcast is sent.
                Log.e("LocationService", "geocoder", t);
            }
        });
    }

    /**
     * The result of the geocoder's JSONP answer "renderReverse&&renderReverse({...})", or null.
     */
    public static BaiduGeoBean.ResultBean parseGeo(Response<ResponseBody> response) {
        try {
            if (response.isSuccess()) {
                // Reading the body consumes it, so it is read exactly once here.
                String body = response.body().string();
                // For renderReverse&&renderReverse({...}) the first '(' is at index 28 and the
                // last ')' is the final character. The substring from 29 up to that ')' is then
                // just the JSON object.
                int start = body.indexOf('(');
                int end = body.lastIndexOf(')');
                // If the brackets are missing or out of order, the method returns null.
                if (start >= 0 && end > start) {
                    BaiduGeoBean bean = new Gson().fromJson(body.substring(start + 1, end), BaiduGeoBean.class);
                    return bean == null ? null : bean.getResult();
                }
            }
        } catch (Exception e) {
            // Read errors, JSON errors and a null body all end up here and yield null.
            Log.e("LocationService", "geocoder answer", e);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // locationManager is null if onStartCommand never ran, and in that case removal is
        // skipped.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        super.onDestroy();
    }
}
