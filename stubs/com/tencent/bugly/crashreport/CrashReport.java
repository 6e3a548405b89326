// Stand-in for the Bugly crash report SDK: keeps the app id and strategy it was given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static UserStrategy strategy;

    /**
     * Only stores appId and strategy; Bugly's also starts catching and reporting crashes.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    public static class UserStrategy {
        public String appChannel, appPackageName;
        public boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppPackageName(String packageName) {
            appPackageName = packageName;
        }

        public void setUploadProcess(boolean upload) {
            uploadProcess = upload;
        }
    }
}
