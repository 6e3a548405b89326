// Stand-in for the yingyongduoduo ad SDK's config: splash ads are on once it is configured.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AdConfig {
    private static String appId;

    public static void initConfig(Context context, String appId) {
        AdConfig.appId = appId;
    }

    public static boolean isSplashEnabled() {
        return appId != null;
    }
}
