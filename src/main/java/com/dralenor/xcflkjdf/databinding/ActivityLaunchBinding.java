package com.dralenor.xcflkjdf.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.laojiukeji.ditu.R;

public class ActivityLaunchBinding {
    public final View root;
    public final ImageView ivIcon;
    public final TextView tvAppName;
    public final FrameLayout splashContainer;

    private ActivityLaunchBinding(View root) {
        this.root = root;
        ivIcon = root.findViewById(R.id.ivIcon);
        tvAppName = root.findViewById(R.id.tvAppName);
        splashContainer = root.findViewById(R.id.splashContainer);
    }

    public static ActivityLaunchBinding bind(View root) {
        return new ActivityLaunchBinding(root);
    }
}
