/*
 * Requests Android runtime permissions for the video, storage, picture and record flows and
 * interprets the answers. On API 23 and up, each request method collects the permissions the
 * activity still lacks through addPermissionIfMissing, asks for all of them at once under request
 * code 125 and returns false. It returns true when nothing is missing or the platform predates
 * runtime permissions. handlePermissionResult and allPermissionsGranted interpret the result
 * arrays the platform later delivers. When $ipChange holds an IpChange, each method forwards to
 * ipc$dispatch instead.
 */
package com.taobao.taopai.business.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.util.SimpleArrayMap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.MainThread2;

public class PermissionHelper {

    public static volatile transient IpChange $ipChange;

    /**
     * Every request method uses this code, and it is the only code handlePermissionResult acts on;
     * results carrying any other code pass through as true.
     */
    public static final int REQUEST_CODE_ASK_TAOPAI_PERMISSIONS = 125;

    /**
     * Set to true whenever handlePermissionResult sees a refusal. This class never sets it back to
     * false, so it stays true unless other code resets it.
     */
    public static boolean permissionDenied;  //是否拒绝过权限

    /**
     * PERMISSION_VIDEO is the camera, storage and microphone groups combined, and PERMISSION_PIC
     * is the camera and storage groups.
     */
    public static final String[] PERMISSION_CAMERA = {
        Manifest.permission.CAMERA,
    };

    public static final String[] PERMISSION_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_MIC = {
        Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PERMISSION_VIDEO = {
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    };

    public static final String[] PERMISSION_PIC = {
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The initial capacity of 8 matches the eight entries added below; several permissions share
     * the same value.
     */
    private static final SimpleArrayMap<String, Integer> permissionMessageIds = new SimpleArrayMap<>(8);

    static {
        permissionMessageIds.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        permissionMessageIds.put(Manifest.permission.BODY_SENSORS, 20);
        permissionMessageIds.put(Manifest.permission.READ_CALL_LOG, 16);
        permissionMessageIds.put(Manifest.permission.READ_EXTERNAL_STORAGE, 16);
        permissionMessageIds.put(Manifest.permission.USE_SIP, 9);
        permissionMessageIds.put(Manifest.permission.WRITE_CALL_LOG, 16);
        permissionMessageIds.put(Manifest.permission.SYSTEM_ALERT_WINDOW, 23);
        permissionMessageIds.put(Manifest.permission.WRITE_SETTINGS, 23);
    }

    /**
     * 申请视频权限
     */
    public static boolean requestVideoPermissions(Activity activity) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{activity});
        }
        // Below API 23 permissions are granted at install time, so the method reports success
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsToRequest = new ArrayList<>();
            // The list order becomes the order of the permissions and grantResults arrays
            // delivered with the answer.
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.RECORD_AUDIO);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.CAMERA);
            if (permissionsToRequest.size() > 0) {
                // The request is asynchronous. False here means not yet granted, so the caller has
                // to wait for the result with code 125 before going on.
                activity.requestPermissions(permissionsToRequest.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    public static boolean requestStoragePermissions(Activity activity) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("b.(Landroid/app/Activity;)Z", new Object[]{activity});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsToRequest = new ArrayList<>();
            // Only read access is checked here, so a missing write permission does not trigger a
            // request.
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionsToRequest.size() > 0) {
                activity.requestPermissions(permissionsToRequest.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    public static boolean requestPicturePermissions(Activity activity) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("c.(Landroid/app/Activity;)Z", new Object[]{activity});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsToRequest = new ArrayList<>();
            // Same as the video request without RECORD_AUDIO.
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.CAMERA);
            if (permissionsToRequest.size() > 0) {
                activity.requestPermissions(permissionsToRequest.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    public static boolean requestRecordPermissions(Activity activity) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("d.(Landroid/app/Activity;)Z", new Object[]{activity});
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsToRequest = new ArrayList<>();
            // Same permissions, in the same order, as requestVideoPermissions.
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.RECORD_AUDIO);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermissionIfMissing(activity, permissionsToRequest, Manifest.permission.CAMERA);
            if (permissionsToRequest.size() > 0) {
                activity.requestPermissions(permissionsToRequest.toArray(new String[0]), REQUEST_CODE_ASK_TAOPAI_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * 处理权限获取
     */
    public static boolean handlePermissionResult(final Activity activity,
                                                 int requestCode,
                                                 final String[] permissions,
                                                 int[] grantResults) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Landroid/app/Activity;I[Ljava/lang/String;[I)Z", new Object[]{activity, requestCode, permissions, grantResults});
        }
        // An empty result, which the platform reports when the request was cancelled, counts as
        // not allowed.
        if (requestCode == REQUEST_CODE_ASK_TAOPAI_PERMISSIONS && (grantResults == null || grantResults.length == 0)) {
            return false;
        }
        if (requestCode == REQUEST_CODE_ASK_TAOPAI_PERMISSIONS) {
            boolean isAllow = true;
            final int[] resultArray = grantResults;
            // Every entry is examined rather than stopping at the first refusal, so each refused
            // permission gets its own toast. For example, permissions [CAMERA, RECORD_AUDIO] with
            // results [0, -1] post one audio toast and return false.
            for (int i = 0; i < resultArray.length; i++) {
                // 0 is PackageManager.PERMISSION_GRANTED, and any other value counts as refused.
                // permissions[i] is read in parallel with the results, so both arrays must be the
                // same length.
                if (resultArray[i] != 0) {
                    permissionDenied = true;
                    // Declared final inside the loop so the anonymous Runnable captures this
                    // iteration's value.
                    final int denyMessageId;
                    if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                        denyMessageId = R.string.taopai_recorder_audio_permission_deny;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        denyMessageId = R.string.taopai_recorder_write_sdcard_permission_deny;
                    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        denyMessageId = R.string.taopai_recorder_read_sdcard_permission_deny;
                    } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        denyMessageId = R.string.taopai_recorder_camera_permission_deny;
                    } else {
                        // Permissions outside the four handled above fall back to the camera
                        // message.
                        denyMessageId = R.string.taopai_recorder_camera_permission_deny;
                    }
                    MainThread2.post(new Runnable() {
                        // Per-instance hook: when it is set, run forwards to ipc$dispatch and
                        // shows no toast.
                        public volatile transient IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange $ipChange = this.$ipChange;
                            if ($ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            ToastUtil.showToast(activity, activity.getResources().getString(denyMessageId));
                        }
                    });
                    isAllow = false;
                }
            }
            return isAllow;
        }
        // A result for any other request code is not handled by this helper and counts as allowed.
        return true;
    }

    /**
     * Unlike handlePermissionResult, an empty array returns true here, and a null array throws
     * NullPointerException on reading its length. For example, [0, 0] gives true, while [0, -1]
     * stops at index 1 and gives false.
     */
    public static boolean allPermissionsGranted(int[] grantResults) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.([I)Z", new Object[]{grantResults});
        }
        int length = grantResults.length;
        int i = 0;
        while (true) {
            boolean isAllow = false;
            if (i >= length) {
                return true;
            }
            if (grantResults[i] == 0) {
                isAllow = true;
            } else {
                isAllow = false;
            }
            if (isAllow) {
                i++;
            } else {
                return false;
            }
        }
    }

    /**
     * Adds the permission when the activity does not hold it. Returns false only when the
     * permission was added and shouldShowRequestPermissionRationale is false, which the platform
     * reports before the first request and after the user chose not to be asked again; otherwise
     * it returns true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean addPermissionIfMissing(Activity activity, List<String> list, String permission) {
        IpChange $ipChange = PermissionHelper.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/util/List;Ljava/lang/String;)Z", new Object[]{activity, list, permission});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            list.add(permission);
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

}
