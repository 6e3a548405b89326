// Stand-in for the Baidu map SDK's MapView: a ViewGroup painted by its BaiduMap, with built-in zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final ZoomControls zoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomControls = new ZoomControls(context);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // The stand-in renders nothing in the background: nothing to resume or pause.
    public void onResume() {
    }

    public void onPause() {
    }

    /** A destroyed map tells no more camera changes. */
    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
    }

    /** The camera is not kept across a recreation. */
    public void onSaveInstanceState(Bundle out) {
    }
}
