// Stand-in for the Baidu map SDK's BaiduMap: keeps the map type, camera (zoom 4..21) and location layer.
// Camera changes apply at once and are told to the status listener.
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.view.View;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final View view;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(12, null);
    private MyLocationData locationData;
    private boolean myLocationEnabled, indoorEnabled;
    private OnMapStatusChangeListener listener;

    BaiduMap(View view) {
        this.view = view;
        view.setBackgroundColor(Color.LTGRAY);
    }

    public void setMapType(int type) {
        mapType = type;
        // Only the background colour changes, whereas the Baidu map draws normal or satellite
        // tiles.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? Color.rgb(40, 70, 40) : Color.LTGRAY);
    }

    public int getMapType() {
        return mapType;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public float getMinZoomLevel() {
        return 4;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The camera jumps at once and all three listener calls come back to back, whereas the
        // Baidu map animates and reports the change over time.
        MapStatus s = update.change.apply(status);
        float zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), s.zoom));
        status = new MapStatus(zoom, s.target);
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationEnabled ? locationData : null;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
