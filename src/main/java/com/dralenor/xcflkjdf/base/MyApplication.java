package com.dralenor.xcflkjdf.base;

import android.app.Application;

import com.dralenor.ftnet.util.SharePreferenceUtils;

public class MyApplication extends Application {
    private static MyApplication context;

    public static MyApplication getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SharePreferenceUtils.init(this);
    }
}
