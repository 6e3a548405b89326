/*
 * Application entry point that keeps a static reference to itself and sets up the preference
 * helpers before any screen runs. The location SDK gets privacy consent only when initSdk is
 * called.
 */
package com.dralenor.xcflkjdf.base;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.Utils;
import com.dralenor.ftnet.util.SharePreferenceUtils;
import com.dralenor.xcflkjdf.bean.PoiBean;

public class MyApplication extends Application {
    private static MyApplication context;
    /** The user's current point, updated by each location fix. */
    public static PoiBean currentPoi = new PoiBean();

    public static MyApplication getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // This must come before any CacheUtils use, because CacheUtils reads and writes through
        // SharePreferenceUtils.
        SharePreferenceUtils.init(this);
        Utils.init(this);
    }

    /** Called once the user agreed to the privacy policy: the SDKs that need the consent get it. */
    public void initSdk() {
        LocationClient.setAgreePrivacy(true);
    }
}
