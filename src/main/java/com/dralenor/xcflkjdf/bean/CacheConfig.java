/*
 * Writes the city and the coordinates through SPUtils' default store; coordinates are saved as
 * strings, so 31.23 becomes "31.23".
 */
package com.dralenor.xcflkjdf.bean;

import com.blankj.utilcode.util.SPUtils;

/** The last known city and point, kept in prefs. */
public class CacheConfig {
    public static void setCity(String city) {
        SPUtils.getInstance().put("city", city);
    }

    public static void setLatitude(double latitude) {
        SPUtils.getInstance().put("latitude", String.valueOf(latitude));
    }

    public static void setLongitude(double longitude) {
        SPUtils.getInstance().put("longitude", String.valueOf(longitude));
    }
}
