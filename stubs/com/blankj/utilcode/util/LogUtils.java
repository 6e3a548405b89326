// Stand-in for blankj utilcode's LogUtils: d(...) logs its arguments.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;
import java.util.stream.Collectors;

public class LogUtils {
    public static void d(Object... contents) {
        // The tag is always "LogUtils" here; blankj's takes it from the calling class.
        Log.d("LogUtils", Arrays.stream(contents).map(String::valueOf).collect(Collectors.joining(" ")));
    }
}
