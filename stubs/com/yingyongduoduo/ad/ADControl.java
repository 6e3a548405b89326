// Stand-in for the yingyongduoduo ad SDK's ad control: it has no ads, so a splash request fails.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.yingyongduoduo.ad.interfaces.AdListener;

public class ADControl {
    public void showSplashAd(Activity activity, ViewGroup container, View skipView, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
    }
}
