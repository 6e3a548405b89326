/*
 * View binding for the home fragment layout, whose root must itself be the DrawerLayout. The
 * constructor fetches the map and the text views used as menu items, zoom buttons, location button
 * and version label by id.
 */
package com.dralenor.xcflkjdf.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.mapapi.map.MapView;
import com.laojiukeji.ditu.R;

/** Binding of fragment_home (hand-written: no generator in the Maven build). */
public final class FragmentHomeBinding {
    public final DrawerLayout drawerLayout;
    public final MapView map;
    public final TextView scenic, vr, vista, search, me, ivZoomIn, ivZoomOut, btnLocation, tvVersion;

    private FragmentHomeBinding(View root) {
        // The root is cast rather than looked up, so a layout with any other root type throws
        // ClassCastException here.
        drawerLayout = (DrawerLayout) root;
        map = root.findViewById(R.id.map);
        scenic = root.findViewById(R.id.scenic);
        vr = root.findViewById(R.id.vr);
        vista = root.findViewById(R.id.vista);
        search = root.findViewById(R.id.search);
        me = root.findViewById(R.id.me);
        ivZoomIn = root.findViewById(R.id.ivZoomIn);
        ivZoomOut = root.findViewById(R.id.ivZoomOut);
        btnLocation = root.findViewById(R.id.btnLocation);
        tvVersion = root.findViewById(R.id.tvVersion);
    }

    public static FragmentHomeBinding bind(View root) {
        return new FragmentHomeBinding(root);
    }
}
