/*
 * Checks and requests coarse and fine location permissions and interprets the answer.
 * checkLocationPermissions starts a request with REQUEST_CODE_ASK_LOCATION_PERMISSIONS when either
 * is missing; the Activity's result callback must then pass its arguments to
 * onRequestPermissionsResult, which reports success and records any denial in permissionDenied.
 * Each method first forwards to the static $ipChange hook when it is set.
 */
package com.taobao.taopai.business.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import app.core.LogUtils2;

public class LocationPermissionUtils {

    public static transient volatile IpChange $ipChange;

    /**
     * Set to true on any denied result; nothing in this class resets it.
     */
    public static boolean permissionDenied = false;

    public static final int REQUEST_CODE_ASK_LOCATION_PERMISSIONS = 126;

    /**
     * 检查位置权限
     *
     * @return 是否已获得位置权限
     */
    public static boolean checkLocationPermissions(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{activity})).booleanValue();
        }
        LogUtils2.logError("TPLocLog", "checkLocationPermissions");
        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (!(android.os.Build.VERSION.SDK_INT >= 23)) {
            return true;
        }
        LogUtils2.logError("TPLocLog", "SDK_INT>=M");
        List<String> permissionList = new ArrayList<>();
        addPermission(activity, permissionList, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPermission(activity, permissionList, Manifest.permission.ACCESS_FINE_LOCATION);
        // An empty list means both permissions are already held. A false return means the answer
        // arrives later through onRequestPermissionsResult, not that permission was refused.
        if (permissionList.size() <= 0) {
            return true;
        }
        LogUtils2.logError("TPLocLog", "requestPermissions");
        activity.requestPermissions(permissionList.toArray(new String[0]), REQUEST_CODE_ASK_LOCATION_PERMISSIONS);
        return false;
    }

    /**
     * 权限申请结果
     */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;I[Ljava/lang/String;[I)Z", new Object[]{activity, new Integer(requestCode), permissions, grantResults})).booleanValue();
        } else if (grantResults == null || grantResults.length == 0) {
            // An interrupted request delivers no results; only this helper's own request counts as
            // not granted.
            return requestCode != REQUEST_CODE_ASK_LOCATION_PERMISSIONS;
        } else {
            switch (requestCode) {
                case REQUEST_CODE_ASK_LOCATION_PERMISSIONS:
                    // Every entry must be granted: coarse granted with fine denied returns false
                    // and sets permissionDenied. A toast is shown for each denied entry.
                    boolean success = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionDenied = true;
                            success = false;
                            ToastUtil.showToast(activity, "请先开启定位权限");
                        }
                    }
                    return success;
                default:
                    // Results for other request codes are not this helper's concern and count as
                    // success.
                    return true;
            }
        }
    }

    /**
     * Adds permission to permissionList when it is not yet granted. Returns false only when it was
     * added and the system says no rationale should be shown; checkLocationPermissions does not
     * use this value.
     */
    private static boolean addPermission(Activity activity, List<String> permissionList, String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/util/List;Ljava/lang/String;)Z", new Object[]{activity, permissionList, permission})).booleanValue();
        }
        LogUtils2.logError("TPLocLog", "addPermission");
        if (Build.VERSION.SDK_INT >= 23
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }
}
