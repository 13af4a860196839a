/*
 * Static entry point for runtime permission handling. initWithCallback hands a ConfigAdapter,
 * event recorder and intent listener to AuthSettings. Each AuthType is turned into Android
 * permission names by getPermissionsFor and narrowed to the first one the app declares in its
 * manifest. That permission is checked through AuthStatusCheckerManager and requested through
 * PermissionRequester, and the outcome goes back through AuthCallback with codes from
 * AuthBatchCallback. The declared-permission set is loaded into one shared static set and reused
 * by later lookups, while applyConfig forwards two string values to the settings and
 * status-checker components.
 */
package com.alibaba.wireless.aliprivacy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.AuthConfig;
import app.core.AuthSettings;
import app.core.AuthStatusCheckerManager;
import app.core.Checks;
import app.core.ConfigAdapter;
import app.core.EventRecorder;
import app.core.IntentListener;
import app.core.PermissionRequester;
import app.core.SettingsResultListener;

public class AuthManager {
    /**
     * When non-null, every static method here passes its arguments to ipc$dispatch and skips its
     * own body; the anonymous callback in requestAuth has its own such field.
     */
    public static transient volatile IpChange $ipChange = null;
    public static final int REQUEST_CODE_OPEN_AUTH_SETTINGS = 19999;
    /**
     * Key whose value applyConfig passes to AuthSettings.updateConfig; the value under
     * STATUS_CONFIG_KEY goes to AuthStatusCheckerManager instead.
     */
    public static final String SETTINGS_CONFIG_KEY = "openSettings";
    public static final String STATUS_CONFIG_KEY = "checkStatus";
    /**
     * Despite its name, holds every permission the manifest requests, not what the user granted;
     * it is filled only while empty by loadGrantedPermissions and read by
     * findRequestablePermission.
     */
    private static final Set<String> grantedPermissions = new HashSet();

    public static void init(Context context, ConfigAdapter configAdapter, EventRecorder eventRecorder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/age;Ltb/agg;)V", new Object[]{context, configAdapter, eventRecorder});
        } else {
            // Same as initWithCallback with no IntentListener.
            initWithCallback(context, configAdapter, eventRecorder, null);
        }
    }

    public static void initWithCallback(Context context, ConfigAdapter configAdapter, EventRecorder eventRecorder, IntentListener intentListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/age;Ltb/agg;Ltb/agf;)V", new Object[]{context, configAdapter, eventRecorder, intentListener});
        } else if (Checks.isNull(context, "context is null") || Checks.isNull(configAdapter, "configAdapter is null")) {
        } else {
            // Only context and configAdapter are checked; a null eventRecorder or intentListener
            // is handed to the builder as is.
            AuthSettings.init(context, new AuthConfig.Builder(configAdapter).setEventRecorder(eventRecorder).setIntentListener(intentListener).build());
        }
    }

    public static void applyConfig(Map<String, String> config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{config});
            return;
        }
        // config must not be null; a missing key yields null, which is passed on to updateConfig.
        AuthSettings.updateConfig(config.get(SETTINGS_CONFIG_KEY));
        AuthStatusCheckerManager.updateConfig(config.get(STATUS_CONFIG_KEY));
    }

    public static void openAuthSettings(Context context, AuthType authType, SettingsResultListener resultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;Ltb/agw;)V", new Object[]{context, authType, resultListener});
        } else {
            AuthSettings.openSettings(context, (int) REQUEST_CODE_OPEN_AUTH_SETTINGS, resultListener);
        }
    }

    public static AuthStatus getAuthStatus(Activity activity, AuthType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AuthStatus) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/wireless/aliprivacy/AuthType;)Lcom/alibaba/wireless/aliprivacy/AuthStatus;", new Object[]{activity, type});
        }
        // Types with no permission names (UNKNOWN, or SENSORS below API 20) give UNKNOWN;
        // otherwise the first declared permission is checked, and if none is declared the null
        // name also yields UNKNOWN in getPermissionStatus.
        List<String> permissions = getPermissionsFor(type);
        if (permissions.size() > 0) {
            return getPermissionStatus(activity, findRequestablePermission(activity, type));
        }
        return AuthStatus.UNKNOWN;
    }

    public static AuthStatus getPermissionStatus(Activity activity, String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AuthStatus) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;)Lcom/alibaba/wireless/aliprivacy/AuthStatus;", new Object[]{activity, permission});
        } else if (Checks.isNull(activity, "activity is null")) {
            return AuthStatus.UNKNOWN;
        } else {
            if (TextUtils.isEmpty(permission)) {
                return AuthStatus.UNKNOWN;
            }
            // The status comes from whichever checker AuthStatusCheckerManager returns for this
            // permission name.
            return AuthStatusCheckerManager.getInstance().getChecker(permission).checkStatus(activity, permission);
        }
    }

    /**
     * A null context returns without calling callback; a null callback is allowed, so the
     * permission is still requested but nobody is told the result.
     */
    public static void requestAuth(final Context context, final AuthType type, final AuthCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;Lcom/alibaba/wireless/aliprivacy/b;)V", new Object[]{context, type, callback});
        } else if (Checks.isNull(context, "context is null")) {
        } else {
            // The status shortcut runs only for an Activity with a callback: GRANTED reports code
            // 2 and UNKNOWN code -1 without any request, while FIRST_TIME_OR_NEVER_AGAIN and
            // SHOULD_SHOW_RATIONALE fall through; other contexts go straight to the request path.
            if ((context instanceof Activity) && callback != null) {
                AuthStatus authStatus = getAuthStatus((Activity) context, type);
                if (authStatus == AuthStatus.GRANTED) {
                    callback.onAuthResult(2, type, authStatus);
                    return;
                } else if (authStatus == AuthStatus.UNKNOWN) {
                    callback.onAuthResult(-1, type, authStatus);
                    return;
                }
            }
            // Recomputed here because non-Activity callers skip the status check; only this one
            // permission is requested, so for LOCATION with only coarse location declared, just
            // ACCESS_COARSE_LOCATION is asked for.
            final String findRequestablePermission = findRequestablePermission(context, type);
            if (!TextUtils.isEmpty(findRequestablePermission)) {
                requestPermissions(context, new String[]{findRequestablePermission}, new AuthBatchCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onBatchAuthResult(int code, Map<String, AuthStatus> result) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("a.(ILjava/util/Map;)V", new Object[]{this, new Integer(code), result});
                        } else if (callback != null) {
                            // Only the first map entry is read, matching the single permission
                            // requested; its status goes out with the batch code unchanged, while
                            // a null or empty map reports 0 with UNKNOWN.
                            if (result != null && !result.isEmpty()) {
                                Map.Entry<String, AuthStatus> next = result.entrySet().iterator().next();
                                if (next != null) {
                                    AuthStatus authStatus2 = next.getValue();
                                    callback.onAuthResult(code, type, authStatus2);
                                    return;
                                }
                                return;
                            }
                            callback.onAuthResult(0, type, AuthStatus.UNKNOWN);
                        }
                    }
                });
            } else if (callback != null) {
                // No declared permission for the type, reported as code 0,
                // STATUS_CODE_NOT_SUPPORT.
                callback.onAuthResult(0, type, AuthStatus.UNKNOWN);
            }
        }
    }

    /**
     * A null context returns without invoking the callback; otherwise the whole array and the
     * callback go to the PermissionRequester singleton.
     */
    public static void requestPermissions(Context context, String[] permissions, AuthBatchCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;[Ljava/lang/String;Lcom/alibaba/wireless/aliprivacy/c;)V", new Object[]{context, permissions, callback});
        } else if (Checks.isNull(context, "context is null")) {
        } else {
            PermissionRequester.getInstance().request(context, permissions, callback);
        }
    }

    /**
     * Returns the first name from getPermissionsFor that the manifest declares, or null if none;
     * list order sets priority, e.g. ACCESS_FINE_LOCATION wins over ACCESS_COARSE_LOCATION when
     * both are declared.
     */
    private static String findRequestablePermission(Context context, AuthType type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;)Ljava/lang/String;", new Object[]{context, type});
        }
        loadGrantedPermissions(context);
        for (String str : getPermissionsFor(type)) {
            if (grantedPermissions.contains(str)) {
                return str;
            }
        }
        return null;
    }

    // Fills the cache with the permissions declared in the app's manifest.
    private static synchronized void loadGrantedPermissions(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
        } else if (!grantedPermissions.isEmpty()) {
        } else {
            // Runs only while the set is empty, so a loaded set is never refreshed; being
            // synchronized keeps two first callers from both filling it.
            PackageManager pm = context.getPackageManager();
            try {
                // 4096 is PackageManager.GET_PERMISSIONS, which is needed for requestedPermissions
                // to be filled in.
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 4096);
                List<String> permissions = Arrays.asList(info.requestedPermissions);
                grantedPermissions.addAll(permissions);
            } catch (Throwable th) {
                // Any failure, including a null requestedPermissions array making Arrays.asList
                // throw, leaves the set empty, so the next call tries again.
                th.getMessage();
            }
        }
    }

    /**
     * Maps a type to Android permission names in priority order; UNKNOWN has no case and returns
     * an empty list, and a null type throws NullPointerException from the switch.
     */
    private static List<String> getPermissionsFor(AuthType authType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/wireless/aliprivacy/AuthType;)Ljava/util/List;", new Object[]{authType});
        }
        List<String> permissions = new ArrayList<>();
        switch (authType) {
            case CAMERA:
                permissions.add("android.permission.CAMERA");
                break;
            case ALBUM:
            case STORAGE:
                // READ_EXTERNAL_STORAGE exists from API 16, so on API 15 ALBUM and STORAGE map to
                // WRITE_EXTERNAL_STORAGE alone.
                if (Build.VERSION.SDK_INT >= 16) {
                    permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                }
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case CONTACTS:
                permissions.add("android.permission.READ_CONTACTS");
                permissions.add("android.permission.WRITE_CONTACTS");
                permissions.add("android.permission.GET_ACCOUNTS");
                break;
            case LOCATION:
                permissions.add("android.permission.ACCESS_FINE_LOCATION");
                permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                break;
            case MICROPHONE:
                permissions.add("android.permission.RECORD_AUDIO");
                break;
            case CALENDAR:
                permissions.add("android.permission.READ_CALENDAR");
                permissions.add("android.permission.WRITE_CALENDAR");
                break;
            case PHONE:
                permissions.add("android.permission.READ_PHONE_STATE");
                permissions.add("android.permission.CALL_PHONE");
                // The call log permissions exist from API 16.
                if (Build.VERSION.SDK_INT >= 16) {
                    permissions.add("android.permission.READ_CALL_LOG");
                    permissions.add("android.permission.WRITE_CALL_LOG");
                }
                permissions.add("com.android.voicemail.permission.ADD_VOICEMAIL");
                permissions.add("android.permission.USE_SIP");
                permissions.add("android.permission.PROCESS_OUTGOING_CALLS");
                break;
            case SENSORS:
                // BODY_SENSORS exists from API 20; below that SENSORS maps to nothing, so
                // requestAuth reports -1 for an Activity caller with a callback and 0 otherwise.
                if (Build.VERSION.SDK_INT >= 20) {
                    permissions.add("android.permission.BODY_SENSORS");
                    break;
                } else {
                    break;
                }
            case SMS:
                permissions.add("android.permission.SEND_SMS");
                permissions.add("android.permission.RECEIVE_SMS");
                permissions.add("android.permission.READ_SMS");
                permissions.add("android.permission.RECEIVE_WAP_PUSH");
                permissions.add("android.permission.RECEIVE_MMS");
                break;
        }
        return permissions;
    }
}
