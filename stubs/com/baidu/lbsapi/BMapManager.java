// Stand-in for the Baidu map SDK's BMapManager: there is no key to check, so init answers that it is granted.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public static final int PERMISSION_OK = 0;

    public BMapManager(Context context) {
    }

    public void init(Listener listener) {
        listener.onGetPermissionState(PERMISSION_OK);
    }

    public interface Listener {
        void onGetPermissionState(int state);
    }
}
