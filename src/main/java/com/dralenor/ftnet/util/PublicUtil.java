/*
 * Package-manager and display helpers keyed on the calling app's own package; a lookup that cannot
 * find the package returns null instead of throwing.
 */
package com.dralenor.ftnet.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PublicUtil {

    public static String getAppName(Context context) {
        // The label comes from the application's manifest entry and is resolved through the
        // package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static PackageInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 读取 manifest 里 application 的 meta-data，没有时为 null */
    public static String metadata(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before the truncating cast rounds to the nearest pixel: 1dp at density 1.5 is
        // 1.5, plus 0.5 gives 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
