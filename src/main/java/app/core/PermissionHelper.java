/*
 * Runs a caller's grant or deny callback for a single runtime permission. requestPermission either
 * runs the grant callback at once or, on API 23 and up when the permission is missing, stores both
 * callbacks and asks the system with request code 1999. The hosting activity must forward its
 * result to onRequestPermissionsResult, which runs one stored callback and then clears both. While
 * the static $ipChange is set, each instance method hands its call to it instead.
 */
package app.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.IpChange;

public class PermissionHelper {

    public static transient volatile IpChange $ipChange;

    public PermissionHelper() {
    }

    /**
     * 请求权限
     */
    public void requestPermission(Activity activity, String permission, final Runnable grantCallback, final Runnable denyCallback) {

        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/Runnable;Ljava/lang/Runnable;)V",new Object[]{this,activity,permission,grantCallback,denyCallback});
        }else {

            // Only API 23 and up reaches the system request. Below that the grant callback runs in
            // every branch and denyCallback is never called.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    grantCallback.run();
                } else {
                    // A helper holds one pair of callbacks, so a second request made before the
                    // first result arrives replaces them.
                    this.grantCallback = grantCallback;
                    this.denyCallback = denyCallback;
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, 1999);
                }
            } else if (Build.VERSION.SDK_INT >= 18) {
                if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    grantCallback.run();
                } else {
                    grantCallback.run();
                }
            } else {
                grantCallback.run();
            }

        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V",new Object[]{this,new Integer(requestCode), permissions, grantResults});
        }else {

            // Results for other request codes are ignored and leave the stored callbacks in place.
            if (requestCode == 1999) {
                if (isGranted(grantResults)) {
                    if (grantCallback != null) {
                        grantCallback.run();
                    }
                } else {
                    if (denyCallback != null) {
                        denyCallback.run();
                    }
                }
                // Clearing both makes the callbacks one-shot, so a repeated result for 1999 runs
                // nothing.
                grantCallback = null;
                denyCallback = null;
            }

        }
    }

    private boolean isGranted(int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (boolean) ipChange.ipc$dispatch("a.([I)Z",new Object[]{this,grantResults});
        } else {
            // Only the first result is checked, matching the single permission requested. A null
            // or empty array, as when the request is interrupted, counts as denied.
            if (grantResults != null && grantResults.length > 0) {
                return grantResults[0] == PackageManager.PERMISSION_GRANTED;

            }
            return false;
        }
    }

    private Runnable grantCallback;
    private Runnable denyCallback;

    /** Whether the app may read Wi-Fi scan results, which needs a location permission (written from the Wi-Fi detector). */
    public static boolean hasScanPermission(android.content.Context context) {
        // Either location permission is enough, and a null context yields false.
        return context != null
                && (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED);
    }
}
