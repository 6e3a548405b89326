/*
 * Fragment permission flow: requestPermissions calls back at once when everything is already
 * granted, and otherwise stores the callback and asks the platform. BaseFragment forwards the
 * answer to onRequestPermissionsResult, which clears the stored callback and reports granted or
 * denied. One callback is held at a time, so a second request made before the answer replaces the
 * first. When a denial is permanent, the app settings page opens before onDenied runs.
 */
package com.dralenor.xcflkjdf.util;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Runtime permissions for fragments: asks when needed and answers the callback when the result comes. */
public class PermissionUtil {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final int REQUEST_CODE = 9001;
    private static PermissionCallback pending;

    public static boolean hasPermissions(Context context, String[] permissions) {
        // before Android 6 permissions are granted at install
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(fragment.getActivity(), permissions)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        fragment.requestPermissions(permissions, requestCode);
    }

    /** Called by BaseFragment with the platform's answer. */
    public static void onRequestPermissionsResult(Fragment fragment, String[] permissions, int[] results) {
        // The callback is cleared before it runs, so it can start a new request without that
        // request's callback being erased.
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) return;
        // An empty result array counts as denied; otherwise every entry must be granted, so
        // granted plus denied gives false.
        boolean granted = results.length > 0;
        for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            callback.onGranted();
            return;
        }
        // Denied without a rationale to show: asked not to be asked again, so only the settings page can grant it.
        for (String p : permissions) {
            // The settings page opens at most once, for the first permission that shows no
            // rationale.
            if (!fragment.shouldShowRequestPermissionRationale(p)) {
                fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.getActivity().getPackageName(), null)), REQUEST_CODE);
                break;
            }
        }
        callback.onDenied();
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Empty implementations, so callers override only the outcome they handle.
     */
    public static class PermissionCallbackAdapter implements PermissionCallback {
        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }
}
