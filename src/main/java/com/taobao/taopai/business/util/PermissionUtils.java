/*
 * Checks and requests Android runtime permissions for recording, picture and video capture, and
 * turns a permission result into toasts, one for each denied permission. The request methods
 * collect the permissions that are not yet granted and ask the system for them. All but
 * requestMediaPermissions use REQUEST_CODE_ASK_TAOPAI_PERMISSIONS, and the Activity should pass
 * its later onRequestPermissionsResult data to handlePermissionResult, which only inspects results
 * for that code. A static permissionDenied flag records that some permission was refused. When the
 * static $ipChange hook is set, each method forwards its arguments to it and returns that result
 * instead of running its own body.
 */
package com.taobao.taopai.business.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.SimpleArrayMap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Request code used by the three version-gated request methods, and the only code
     * handlePermissionResult examines; a result under any other code returns true without being
     * checked.
     */
    public static final int REQUEST_CODE_ASK_TAOPAI_PERMISSIONS = 125;

    /**
     * Set to true by handlePermissionResult when any result under
     * REQUEST_CODE_ASK_TAOPAI_PERMISSIONS is denied; nothing in this class sets it back to false.
     */
    public static boolean permissionDenied;

    /**
     * Permission groups for each capture mode: PERMISSION_VIDEO is camera, both storage
     * permissions and microphone, and PERMISSION_PIC is the same set without the microphone.
     */
    public static final String[] PERMISSION_CAMERA = new String[] {Manifest.permission.CAMERA,};
    public static final String[] PERMISSION_STORAGE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    public static final String[] PERMISSION_MIC = new String[] {Manifest.permission.RECORD_AUDIO,};

    public static final String[] PERMISSION_VIDEO = new String[] {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,};

    public static final String[] PERMISSION_PIC = new String[] {Manifest.permission.CAMERA,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * Maps a permission name to the Build.VERSION_CODES level given for it in the static block
     * below; the eight entries match the initial capacity of 8.
     */
    private static final SimpleArrayMap<String, Integer> permissionMinApiLevels = new SimpleArrayMap<>(8);
    static {
        permissionMinApiLevels.put(Manifest.permission.ADD_VOICEMAIL, Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        permissionMinApiLevels.put(Manifest.permission.BODY_SENSORS, Build.VERSION_CODES.KITKAT_WATCH);
        permissionMinApiLevels.put(Manifest.permission.READ_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN);
        permissionMinApiLevels.put(Manifest.permission.READ_EXTERNAL_STORAGE, Build.VERSION_CODES.JELLY_BEAN);
        permissionMinApiLevels.put(Manifest.permission.USE_SIP, Build.VERSION_CODES.GINGERBREAD);
        permissionMinApiLevels.put(Manifest.permission.WRITE_CALL_LOG, Build.VERSION_CODES.JELLY_BEAN);
        permissionMinApiLevels.put(Manifest.permission.SYSTEM_ALERT_WINDOW, Build.VERSION_CODES.M);
        permissionMinApiLevels.put(Manifest.permission.WRITE_SETTINGS, Build.VERSION_CODES.M);
    }

    // 检查录音、存储和相机权限，缺少时一并申请
    public static boolean requestMediaPermissions(Activity activity, int requestCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;I)Z", new Object[]{activity, new Integer(requestCode)});
        }

        // Starts true so the method reports success when every permission already passes the
        // check.
        boolean isHasAllPermissionNeed = true;
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // Stops at the first missing permission; which one is missing doesn't matter, because the
        // request below always asks for the whole array. For example, if only CAMERA is denied,
        // all four permissions are still requested.
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != PermissionChecker.checkSelfPermission(activity, permission)) {
                isHasAllPermissionNeed = false;
                break;
            }
        }
        if (!isHasAllPermissionNeed) {
            // Uses the caller's requestCode, so if it is not REQUEST_CODE_ASK_TAOPAI_PERMISSIONS,
            // handlePermissionResult returns true for that result and shows no toasts.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        // False means a request has been started and its answer arrives later in the Activity's
        // result callback, not here.
        return isHasAllPermissionNeed;
    }

    public static boolean requestRecorderPermissions(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{activity});
        }
        boolean isHasAllPermissionNeed = true;
        // Below API 23 (M) nothing is checked and true is returned, since permissions are only
        // granted at runtime from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the permissions still missing are requested, in the order microphone, read
            // storage, write storage, camera; e.g. if only CAMERA is missing, the request array is
            // just {CAMERA}.
            List<String> notGranted = new ArrayList<>();
            addIfNotGranted(activity, notGranted, Manifest.permission.RECORD_AUDIO);
            addIfNotGranted(activity, notGranted, Manifest.permission.READ_EXTERNAL_STORAGE);
            addIfNotGranted(activity, notGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addIfNotGranted(activity, notGranted, Manifest.permission.CAMERA);
            if (notGranted.size() > 0) {
                isHasAllPermissionNeed = false;
                // Calls the framework Activity.requestPermissions directly, which exists only from
                // M, so it must stay inside the version guard.
                activity.requestPermissions(notGranted.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
            }
        }
        return isHasAllPermissionNeed;
    }

    public static boolean requestPicturePermissions(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("b.(Landroid/app/Activity;)Z", new Object[]{activity});
        }

        boolean isHasAllPermissionNeed = true;
        // Same flow as requestRecorderPermissions but without RECORD_AUDIO, so a missing
        // microphone permission does not block picture capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> notGranted = new ArrayList<>();
            addIfNotGranted(activity, notGranted, Manifest.permission.READ_EXTERNAL_STORAGE);
            addIfNotGranted(activity, notGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addIfNotGranted(activity, notGranted, Manifest.permission.CAMERA);
            if (notGranted.size() > 0) {
                isHasAllPermissionNeed = false;
                activity.requestPermissions(notGranted.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
            }
        }
        return isHasAllPermissionNeed;
    }

    public static boolean requestVideoPermissions(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("c.(Landroid/app/Activity;)Z", new Object[]{activity});
        }

        boolean isHasAllPermissionNeed = true;
        // Same checks and request as requestRecorderPermissions: microphone, both storage
        // permissions and camera, all under REQUEST_CODE_ASK_TAOPAI_PERMISSIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> notGranted = new ArrayList<>();
            addIfNotGranted(activity, notGranted, Manifest.permission.RECORD_AUDIO);
            addIfNotGranted(activity, notGranted, Manifest.permission.READ_EXTERNAL_STORAGE);
            addIfNotGranted(activity, notGranted, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addIfNotGranted(activity, notGranted, Manifest.permission.CAMERA);
            if (notGranted.size() > 0) {
                isHasAllPermissionNeed = false;
                activity.requestPermissions(notGranted.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
            }
        }
        return isHasAllPermissionNeed;
    }

    public static boolean handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;I[Ljava/lang/String;[I)Z", new Object[]{activity, new Integer(requestCode), permissions, grantResults});
        }

        // An empty result array, which Android delivers when the request is interrupted, counts as
        // not granted.
        if (requestCode == REQUEST_CODE_ASK_TAOPAI_PERMISSIONS && (grantResults == null || grantResults.length == 0)) {
            return false;
        }

        boolean granted = true;

        // Any other request code skips the loop and returns the initial true.
        switch (requestCode) {
            case REQUEST_CODE_ASK_TAOPAI_PERMISSIONS:
                granted = true;
                // Treats permissions and grantResults as parallel arrays, as the framework
                // delivers them, so permissions[i] names the permission whose result is
                // grantResults[i].
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionDenied = true;
                        // The camera message is the fallback, so a permission name not matched
                        // below still shows the camera text.
                        int toast = R.string.taopai_recorder_camera_permission_deny;
                        if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                            toast = R.string.taopai_recorder_audio_permission_deny;
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            toast = R.string.taopai_recorder_write_sdcard_permission_deny;
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                            toast = R.string.taopai_recorder_read_sdcard_permission_deny;
                        } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            toast = R.string.taopai_recorder_camera_permission_deny;
                        }
                        granted = false;
                        // The loop doesn't break, so every denied entry shows its own toast; e.g.
                        // permissions {RECORD_AUDIO, CAMERA} with results {GRANTED, DENIED} shows
                        // only the camera message, sets permissionDenied and returns false.
                        ToastUtil.showToast(activity, activity.getResources().getString(toast));
                    }
                }
                break;
            default:
                break;
        }
        return granted;
    }

    /**
     * Returns true for an empty array because the loop never runs; a null array throws
     * NullPointerException from the for-each.
     */
    public static boolean allGranted(int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.([I)Z", new Object[]{grantResults});
        }

        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    /**
     * Appends permission to result only on M or later and only when it is not granted. Returns
     * false only in that case, and only when the system says no rationale should be shown;
     * otherwise, including when the permission is already granted, it returns true.
     */
    private static boolean addIfNotGranted(Activity activity, List<String> result, String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/util/List;Ljava/lang/String;)Z", new Object[]{activity, result, permission});
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            result.add(permission);
            // Asked only after the add, so the list is filled whatever the rationale answer is.
            boolean should = activity.shouldShowRequestPermissionRationale(permission);
            if (!should) {
                return false;
            }
        }
        return true;
    }
}
