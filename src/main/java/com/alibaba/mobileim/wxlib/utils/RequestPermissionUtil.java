/*
 * Runtime-permission helper: on API 23 and above it checks a fixed set of permissions and asks the
 * system only for the ones not yet granted. It reports success through an IWxCallback at once when
 * nothing is missing or the device is below API 23. Every request method stores its callback in
 * one static field before acting, so only one request is pending at a time and a later call
 * replaces an earlier callback. After a system request is issued, the callback stays stored until
 * getAndClearCallback hands it out. Fragment overloads fall back to the Activity overloads when
 * the fragment has no activity.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0权限申请辅助类
 */
public class RequestPermissionUtil {
    /**
     * Request code used for all permission requests.
     */
    public static final int REQUEST_PERMISSIONS = 1;
    public static final int MANAGER_OVERLAY_CODE = 2;

    private static final String TAG = "RequestPermissionUtil";
    /**
     * The single pending callback shared by all request methods; setCallback overwrites it and
     * getAndClearCallback consumes it, so through these helpers each stored callback is handed out
     * at most once.
     */
    private static IWxCallback mCallback;

    /**
     * Sent inside a PermissonResult only by the requestSDCardAndRecordPermission overloads; the
     * other request methods report success with the no-argument onSuccess().
     */
    public final static int STATE_GRANTED = 1;//权限授权成功
    public final static int STATE_BELOW_23 = 2;//6.0以下不需要权限

    /**
     * Carries which success path was taken, STATE_GRANTED or STATE_BELOW_23, to the callback's
     * onSuccess.
     */
    public static class PermissonResult {
        public PermissonResult(int state) {
            this.state = state;
        }
        public int state;
    }

    /**
     * Requests storage and audio record permissions.
     */
    public static void requestSDCardAndRecordPermission(Context context, IWxCallback iWxCallback) {
        // Stored before any check, so the immediate success paths below can consume it, and it
        // stays available through getAndClearCallback after a system request.
        setCallback(iWxCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int per2 = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int per3 = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

            // Collects only the missing permissions; for example, with storage granted and audio
            // denied the list is [RECORD_AUDIO] and the request array has length 1.
            List<String> list = new ArrayList<String>();
            if (per2 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (per3 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }

            if (list.size() > 0) {
                String[] per = new String[list.size()];
                list.toArray(per);
                // On API 23 and above context must be an Activity, or this cast throws
                // ClassCastException; the request uses code REQUEST_PERMISSIONS and leaves the
                // callback stored.
                ActivityCompat.requestPermissions((Activity) context, per, REQUEST_PERMISSIONS);
            } else {
                // Both permissions are already granted, so the callback is consumed at once with
                // STATE_GRANTED.
                handleSuccess(new PermissonResult(STATE_GRANTED));
            }
        } else {
            // Below API 23 no runtime request is made and success is reported with STATE_BELOW_23.
            handleSuccess(new PermissonResult(STATE_BELOW_23));
        }
    }

    public static void requestSDCardAndRecordPermission(Fragment context, IWxCallback iWxCallback) {
        setCallback(iWxCallback);

        // A detached fragment has no activity, so the request goes through its context when that
        // is an Activity that is not finishing; otherwise nothing is requested and the callback
        // set above stays stored without being invoked.
        Activity activity = context.getActivity();
        if (activity == null) {
            if(context.getContext() instanceof Activity) {
                Activity target = (Activity) context.getContext();
                if (!target.isFinishing()) {
                    requestSDCardAndRecordPermission(target, iWxCallback);
                }
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int per2 = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int per3 = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

            List<String> list = new ArrayList<String>();
            if (per2 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (per3 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }

            if (list.size() > 0) {
                String[] per = new String[list.size()];
                list.toArray(per);
                // Requesting through the fragment routes the system's result to that fragment
                // rather than to its activity, still with code REQUEST_PERMISSIONS.
                context.requestPermissions(per, REQUEST_PERMISSIONS);
            } else {
                handleSuccess(new PermissonResult(STATE_GRANTED));
            }
        } else {
            handleSuccess(new PermissonResult(STATE_BELOW_23));
        }
    }

    /**
     * Requests storage, audio record and camera permissions.
     */
    public static void requestSDCardCameraAndRecordPermission(Activity activity, IWxCallback iWxCallback) {
        setCallback(iWxCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int per2 = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int per3 = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            // Up to three permissions may be missing; the request array keeps the fixed order
            // storage, audio, camera.
            int per4 = activity.checkSelfPermission(Manifest.permission.CAMERA);

            List<String> list = new ArrayList<String>();

            if (per2 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (per3 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.RECORD_AUDIO);
            }
            if (per4 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.CAMERA);
            }

            if (list.size() > 0) {
                String[] per = new String[list.size()];
                list.toArray(per);
                ActivityCompat.requestPermissions(activity, per, REQUEST_PERMISSIONS);
            } else {
                // Unlike the two-permission methods, success here is reported with the no-argument
                // onSuccess().
                handleSuccess();
            }
        } else {
            handleSuccess();
        }
    }

    public static void requestSDCardCameraAndRecordPermission(Fragment fragment, IWxCallback iWxCallback) {
        // The callback is set only on the attached path; the fallback to the Activity overload
        // sets it itself, and if the context is not an Activity nothing is stored or reported.
        if (fragment.getActivity() == null) {
            if (fragment.getContext() instanceof Activity) {
                requestSDCardCameraAndRecordPermission((Activity) fragment.getContext(), iWxCallback);
            }
        } else {
            setCallback(iWxCallback);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int per2 = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int per3 = fragment.getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                int per4 = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);

                List<String> list = new ArrayList<String>();

                if (per2 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (per3 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.RECORD_AUDIO);
                }
                if (per4 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }

                if (list.size() > 0) {
                    String[] per = new String[list.size()];
                    list.toArray(per);
                    fragment.requestPermissions(per, REQUEST_PERMISSIONS);
                } else {
                    handleSuccess();
                }
            } else {
                handleSuccess();
            }
        }
    }

    public static void requestCameraPermission(Fragment fragment, IWxCallback iWxCallback) {
        if (fragment.getActivity() == null) {
            if (fragment.getContext() instanceof Activity) {
                requestCameraPermission((Activity) fragment.getContext(), iWxCallback);
            }
        } else {
            setCallback(iWxCallback);

            // The literal 23 is the same API level as Build.VERSION_CODES.M used by the other
            // methods.
            if (Build.VERSION.SDK_INT >= 23) {

                int per = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                if (per != PackageManager.PERMISSION_GRANTED) {
                    fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_PERMISSIONS);
                } else {
                    handleSuccess();
                }
            } else {
                handleSuccess();
            }
        }
    }

    public static void requestCameraPermission(Activity activity, IWxCallback iWxCallback) {
        setCallback(iWxCallback);

        if (Build.VERSION.SDK_INT >= 23) {
            int per = activity.checkSelfPermission(Manifest.permission.CAMERA);
            if (per != PackageManager.PERMISSION_GRANTED) {
                // Calls Activity.requestPermissions directly, which exists because this branch
                // runs only on API 23 and above.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS);
            } else {
                handleSuccess();
            }
        } else {
            handleSuccess();
        }
    }

    public static void requestReadSdCardPermission(Fragment fragment, IWxCallback iWxCallback) {
        if (fragment.getActivity() == null) {
            if (fragment.getContext() instanceof Activity) {
                requestReadSdCardPermission((Activity) fragment.getContext(), iWxCallback);
            }
        } else {
            setCallback(iWxCallback);

            if (Build.VERSION.SDK_INT >= 23) {
                // READ_EXTERNAL_STORAGE is the only permission the requestReadSdCardPermission
                // overloads ask for.
                int per = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (per != PackageManager.PERMISSION_GRANTED) {
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_PERMISSIONS);
                } else {
                    handleSuccess();
                }
            } else {
                handleSuccess();
            }
        }
    }

    public static void requestReadSdCardPermission(Activity activity, IWxCallback iWxCallback) {
        setCallback(iWxCallback);

        if (Build.VERSION.SDK_INT >= 23) {
            int per = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (per != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            } else {
                handleSuccess();
            }
        } else {
            handleSuccess();
        }
    }

    public static void requestPermissions(Fragment fragment, IWxCallback iWxCallback) {
        if (fragment.getActivity() == null) {
            if (fragment.getContext() instanceof Activity) {
                requestPermissions((Activity) fragment.getContext(), iWxCallback);
            }
        } else {
            setCallback(iWxCallback);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int per2 = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // This pair of overloads asks for WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE,
                // again only the ones still missing.
                int per3 = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                List<String> list = new ArrayList<String>();

                if (per2 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (per3 != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.READ_PHONE_STATE);
                }

                if (list.size() > 0) {
                    String[] per = new String[list.size()];
                    list.toArray(per);
                    fragment.requestPermissions(per, REQUEST_PERMISSIONS);
                } else {
                    handleSuccess();
                }
            } else {
                handleSuccess();
            }
        }
    }

    public static void requestPermissions(Activity activity, IWxCallback iWxCallback) {
        setCallback(iWxCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int per2 = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int per3 = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);;
            List<String> list = new ArrayList<String>();
            if (per2 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (per3 != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }


            if (list.size() > 0) {
                String[] per = new String[list.size()];
                list.toArray(per);
                ActivityCompat.requestPermissions(activity, per, REQUEST_PERMISSIONS);
            } else {
                handleSuccess();
            }
        } else {
            handleSuccess();
        }
    }

    /**
     * Returns a PackageManager permission result; when RomUtil.isMIUI() is true it also requires
     * the permission's app-op to allow access, otherwise it defers to
     * ContextCompat.checkSelfPermission.
     */
    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        if (RomUtil.isMIUI()) {
            return checkSelfPermissionForXiaomi(context, permission);
        } else {
            return ContextCompat.checkSelfPermission(context, permission);
        }
    }

    @TargetApi(23)
    private static int checkSelfPermissionForXiaomi(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            try {
                return ContextCompat.checkSelfPermission(context, permission);
            } catch (RuntimeException e) {
                return PackageManager.PERMISSION_DENIED; // Default deny permission
            }
        }

        // Check android permission
        final int androidPermission = ContextCompat.checkSelfPermission(context, permission);

        // Check appops permission
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Maps the permission to its app-op name and reads the mode for this process's uid and
        // package; in AppOpsManager, mode 0 is MODE_ALLOWED and 1 is MODE_IGNORED, matching the
        // two constants below.
        final String op = AppOpsManager.permissionToOp(permission);
        final int xiaomiPermission = appOpsManager.checkOp(op, Process.myUid(), context.getPackageName());

        // Both Android and appops permission shall be checked. Special handle for deny.
        if (PackageManager.PERMISSION_GRANTED == androidPermission && MIUI_PERMISSION_ALLOWED == xiaomiPermission) {
            // Granted only when the standard check grants and the app-op mode is 0.
            return PackageManager.PERMISSION_GRANTED;
        } else if (PackageManager.PERMISSION_GRANTED == androidPermission && MIUI_PERMISSION_DENIED == xiaomiPermission) {
            // A standard grant with app-op mode 1 yields -1, the same value as
            // PackageManager.PERMISSION_DENIED; for example, a permission granted in settings but
            // ignored by app-ops is reported as denied.
            return -1;
        }
        // Any other combination, such as a standard denial or another app-op mode, is a denial.
        return PackageManager.PERMISSION_DENIED;
    }

    /**
     * App-op modes compared against the checkOp result above.
     */
    private static final int MIUI_PERMISSION_ALLOWED = 0;

    private static final int MIUI_PERMISSION_DENIED = 1;


    private static void setCallback(IWxCallback iWxCallback) {
        mCallback = iWxCallback;
    }

    /**
     * Consumes the stored callback before invoking it, so a callback that starts another request
     * can store a new one without it being cleared afterwards.
     */
    private static void handleSuccess() {
        IWxCallback iWxCallback = getAndClearCallback();
        if (iWxCallback != null) {
            iWxCallback.onSuccess();
        }
    }

    private static void handleSuccess(PermissonResult result) {
        IWxCallback iWxCallback = getAndClearCallback();
        if (iWxCallback != null) {
            iWxCallback.onSuccess(result);
        }
    }

    /**
     * Being public, this is how code outside the class obtains the callback left stored after a
     * system permission request; returns null when none is pending or it was already consumed.
     */
    public static IWxCallback getAndClearCallback() {
        IWxCallback callback = mCallback;
        mCallback = null;
        return callback;
    }
}
