/*
 * View binding for the launch layout: the private constructor looks up each field by id once, and
 * bind is the static entry that BaseActivity.bind invokes by reflection.
 */
package com.dralenor.xcflkjdf.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.laojiukeji.ditu.R;

/** Binding of layout activity_launch (written by hand). */
public final class ActivityLaunchBinding {
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final FrameLayout splashContainer;

    private ActivityLaunchBinding(View root) {
        // A view missing from the layout leaves its field null instead of failing here.
        ivIcon = root.findViewById(R.id.ivIcon);
        tvAppName = root.findViewById(R.id.tvAppName);
        splashContainer = root.findViewById(R.id.splashContainer);
    }

    public static ActivityLaunchBinding bind(View root) {
        return new ActivityLaunchBinding(root);
    }
}
