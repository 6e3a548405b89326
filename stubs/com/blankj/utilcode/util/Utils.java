// Stand-in for blankj utilcode's Utils: holds the Application the other helpers use.
package com.blankj.utilcode.util;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // Null before init here; blankj's finds the Application by reflection.
        return app;
    }
}
