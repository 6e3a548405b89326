// Stand-in for the Baidu map SDK's BMapManager: init answers its listener with the key's permission state.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public static final int PERMISSION_OK = 0;
    private final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(Listener listener) {
        listener.onGetPermissionState(context != null ? PERMISSION_OK : -1);
        return context != null;
    }

    public interface Listener {
        void onGetPermissionState(int state);
    }
}
