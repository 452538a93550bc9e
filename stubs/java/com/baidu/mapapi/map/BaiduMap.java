// Stand-in for the Baidu map SDK's BaiduMap: markers on a flat map, a linear projection from the status's target and zoom.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MapStatus status;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener mapListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapListener = l;
    }

    /**
     * Every overlay is cast to Marker here, so only marker options work, while the SDK also takes
     * polylines, polygons and other overlays.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        markers.add((Marker) overlay);
        view.invalidate();
        return overlay;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    void remove(Overlay overlay) {
        markers.remove(overlay);
        view.invalidate();
    }

    // Without a status the map centres on the first marker.
    private MapStatus status() {
        if (status != null) return status;
        return new MapStatus(markers.isEmpty() ? new LatLng(0, 0) : markers.get(0).position, 12);
    }

    /**
     * This is a flat linear scale over a plain background with no map tiles, while the SDK draws
     * tiles in a Mercator projection.
     */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, status().zoom) / 360;
    }

    private float x(LatLng p) {
        return (float) (view.getWidth() / 2f + (p.longitude - status().target.longitude) * pixelsPerDegree());
    }

    private float y(LatLng p) {
        return (float) (view.getHeight() / 2f - (p.latitude - status().target.latitude) * pixelsPerDegree());
    }

    // The icon's bottom centre sits on the marker's place.
    private RectF bounds(Marker m) {
        Bitmap b = m.icon == null ? null : m.icon.getBitmap(view.getContext());
        float w = b == null ? 24 : b.getWidth(), h = b == null ? 24 : b.getHeight();
        float x = x(m.position), y = y(m.position);
        return new RectF(x - w / 2, y - h, x + w / 2, y);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFE8E4D8);
        for (Marker m : markers) {
            Bitmap b = m.icon == null ? null : m.icon.getBitmap(view.getContext());
            RectF r = bounds(m);
            if (b != null) {
                canvas.drawBitmap(b, r.left, r.top, paint);
            } else {
                paint.setColor(0xFFE53935);
                canvas.drawOval(r, paint);
            }
        }
    }

    void tap(float px, float py) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (markerListener != null && bounds(m).contains(px, py)) {
                markerListener.onMarkerClick(m);
                return;
            }
        }
        if (mapListener != null) {
            double ppd = pixelsPerDegree();
            mapListener.onMapClick(new LatLng(status().target.latitude - (py - view.getHeight() / 2f) / ppd,
                    status().target.longitude + (px - view.getWidth() / 2f) / ppd));
        }
    }
}
