/*
 * Shows a short toast through the application context, so callers need no context of their own.
 */
package com.dralenor.xcflkjdf.util;

import android.widget.Toast;

import com.dralenor.xcflkjdf.base.MyApplication;

public class ToastUtil {
    public static void show(String message) {
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
