/*
 * Asks Android for runtime permissions and runs one of two callbacks with the outcome. A request
 * either runs the granted callback at once, or stores both callbacks and starts a system request
 * with code 1999. The activity must then forward its permission result to one of the two result
 * methods, which runs one callback and clears both. Only one request can be pending, because a new
 * request overwrites the stored callbacks.
 */
package app.media;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 申请运行时权限，并根据结果执行回调
 */
public class PermissionRequester2 {
    /**
     * When non-null, each method passes its arguments to ipc$dispatch with a signature string and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only while a system request is pending; both callbacks are stored together and cleared
     * together by a result method.
     */
    private Runnable onDenied;
    private Runnable onGranted;

    /**
     * Below API 23, and on API 23+ when checkSelfPermission already returns 0 (granted), granted
     * runs synchronously and denied is never used. Otherwise the result arrives later through the
     * activity.
     */
    public void requestPermission(Activity activity, String permission, Runnable granted, Runnable denied) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(activity, permission) == 0) {
                    granted.run();
                    return;
                }
                this.onGranted = granted;
                this.onDenied = denied;
                // The request code 1999 must match the value the result methods check; a result
                // with any other code is ignored and the stored callbacks stay in place.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 1999);
            } else if (Build.VERSION.SDK_INT >= 18) {
                if (ActivityCompat.checkSelfPermission(activity, permission) == 0) {
                    granted.run();
                    return;
                }
                granted.run();
            } else {
                granted.run();
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/Runnable;Ljava/lang/Runnable;)V", new Object[]{this, activity, permission, granted, denied});
        }
    }

    /**
     * Unlike requestPermission, this does not check whether the permissions are already held: on
     * API 23+ with a non-empty array it always asks the system. A null or empty array runs granted
     * at once.
     */
    public void requestPermissions(Activity activity, String[] permissions, Runnable granted, Runnable denied) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (permissions == null || permissions.length == 0) {
                granted.run();
            } else if (Build.VERSION.SDK_INT >= 23) {
                this.onGranted = granted;
                this.onDenied = denied;
                ActivityCompat.requestPermissions(activity, permissions, 1999);
            } else if (Build.VERSION.SDK_INT >= 18) {
                granted.run();
            } else {
                granted.run();
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;[Ljava/lang/String;Ljava/lang/Runnable;Ljava/lang/Runnable;)V", new Object[]{this, activity, permissions, granted, denied});
        }
    }

    /**
     * Returns true only when checkSelfPermission reports 0, the granted value; it asks nothing and
     * runs no callback.
     */
    public boolean hasPermission(Activity activity, String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return ActivityCompat.checkSelfPermission(activity, permission) == 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;)Z", new Object[]{this, activity, permission})).booleanValue();
    }

    // 仅根据第一个权限的结果决定回调
    public void onSinglePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        } else if (requestCode == 1999) {
            if (isFirstGranted(grantResults)) {
                Runnable runnable = this.onGranted;
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                Runnable runnable2 = this.onDenied;
                if (runnable2 != null) {
                    runnable2.run();
                }
            }
            // Because both callbacks are cleared after one runs, a repeated result for the same
            // request runs nothing.
            this.onGranted = null;
            this.onDenied = null;
        }
    }

    // 所有权限都通过才执行授权回调
    public void onMultiplePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
        } else if (requestCode == 1999) {
            if (areAllGranted(grantResults)) {
                Runnable runnable = this.onGranted;
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                Runnable runnable2 = this.onDenied;
                if (runnable2 != null) {
                    runnable2.run();
                }
            }
            this.onGranted = null;
            this.onDenied = null;
        }
    }

    private boolean isFirstGranted(int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null or empty input gives false, so the caller treats it as denied.
            return iArr != null && iArr.length > 0 && iArr[0] == 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.([I)Z", new Object[]{this, iArr})).booleanValue();
    }

    private boolean areAllGranted(int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Every entry must equal 0, and the first non-zero value returns false. Example: {0,
            // 0} gives true, {0, -1} gives false.
            if (iArr != null && iArr.length > 0) {
                for (int i : iArr) {
                    if (i != 0) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.([I)Z", new Object[]{this, iArr})).booleanValue();
    }
}
