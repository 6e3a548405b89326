// Stand-in for blankj utilcode's log helper (LogUtils, its name shortened in the app): k(...) logs its arguments.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;
import java.util.stream.Collectors;

public class b_2 {
    public static void k(Object... contents) {
        Log.d("LogUtils", Arrays.stream(contents).map(String::valueOf).collect(Collectors.joining(" ")));
    }
}
