// Stand-in for the yingyongduoduo ad SDK's ad callbacks.
package com.yingyongduoduo.ad.interfaces;

public interface AdListener {
    void onAdClick();

    void onAdDismissed();

    void onAdTick(long millis);

    void onAdFailed(String msg);

    void onAdPresent();
}
