/*
 * Offers static entry points for checking and requesting Android runtime permissions grouped by
 * AuthType. Each AuthType maps to an ordered list of manifest permission names, and the first one
 * the app's manifest declares is chosen. That permission's status is read through AuthChecker or
 * requested through PermissionRequester, and the results are turned into AuthListener callbacks.
 * The declared-permission set is loaded lazily from PackageManager into a static set shared by all
 * calls, while authorize hands a built AuthRequest to AuthDispatcher and applyConfig forwards two
 * string settings. Every method, including the anonymous callback, first defers to the patch hook
 * when one is installed.
 */
package com.alibaba.wireless.aliprivacy;

import android.Manifest;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.AuthCallback;
import app.media.AuthChecker;
import app.media.AuthDispatcher;
import app.media.AuthRequest;
import app.media.AuthUiConfig;
import app.media.ConfigAdapter;
import app.media.ParamChecker;
import app.media.PermissionRequester;
import app.media.SettingsCallback;

public class PrivacyAuth {
    // Hot-patch hook: when set, every call is redirected to the patch.
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed request code that openAuthSettings passes to AuthDispatcher.openSettings on every
     * settings launch.
     */
    public static final int REQUEST_CODE_OPEN_AUTH_SETTINGS = 19999;
    /**
     * Keys looked up in the map given to applyConfig; a missing key yields null, which is
     * forwarded unchanged.
     */
    public static final String SETTINGS_CONFIG_KEY = "openSettings";
    public static final String STATUS_CONFIG_KEY = "checkStatus";
    /**
     * Holds the permissions the app's manifest lists as requested
     * (PackageInfo.requestedPermissions), not runtime grant state; filled by
     * loadManifestPermissions and searched by findGrantedPermission.
     */
    private static final Set<String> grantedPermissions = new HashSet();

    /**
     * Convenience overload that delegates with a null callback.
     */
    public static void authorize(Context context, ConfigAdapter config, AuthUiConfig uiConfig) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Ltb/axl;Ltb/axn;)V", new Object[]{context, config, uiConfig});
            return;
        }
        authorize(context, config, uiConfig, (AuthCallback)null);
    }

    public static void authorize(Context context, ConfigAdapter config, AuthUiConfig uiConfig, AuthCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Ltb/axl;Ltb/axn;Ltb/axm;)V",
                    new Object[]{context, config, uiConfig, callback});
            return;
        }

        // A null context or config adapter ends the call before any request is built; uiConfig and
        // callback are not checked and go into the builder as given.
        if (ParamChecker.isNull(context, "context is null")) {
            return;
        }

        if (ParamChecker.isNull(config, "configAdapter is null")) {
            return;
        }

        AuthDispatcher.init(context, new AuthRequest.AuthRequestBuilder(config).setUiConfig(uiConfig).setCallback(callback).build());
    }

    public static void applyConfig(Map<String, String> config) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{config});
            return;
        }
        // config itself must be non-null, since Map.get on a null map throws; each value is routed
        // to a different collaborator, settings to AuthDispatcher and status to AuthChecker.
        AuthDispatcher.setSettingsConfig(config.get(SETTINGS_CONFIG_KEY));
        AuthChecker.setStatusConfig(config.get(STATUS_CONFIG_KEY));
    }

    public static void openAuthSettings(Context context, AuthType type, SettingsCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;Ltb/ayd;)V",
                    new Object[]{context, type, callback});
            return;
        }
        AuthDispatcher.openSettings(context, REQUEST_CODE_OPEN_AUTH_SETTINGS, callback);
    }

    public static AuthStatus getAuthStatus(Activity activity, AuthType type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AuthStatus) change.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/wireless/aliprivacy/AuthType;)Lcom/alibaba/wireless/aliprivacy/AuthStatus;",
                    new Object[]{activity, type});
        }

        // A type with no mapped permissions (SENSORS below API 20, or any type the switch does not
        // list) returns UNKNOWN without reading the manifest. Otherwise the first
        // manifest-declared permission is checked, and if none is declared the null name makes
        // getAuthStatusByPermission return UNKNOWN.
        if (getPermissionsFor(type).size() > 0) {
            return getAuthStatusByPermission(activity, findGrantedPermission(activity, type));
        }

        return AuthStatus.UNKNOWN;
    }

    public static AuthStatus getAuthStatusByPermission(Activity activity, String grantedPermission) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AuthStatus) change.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;)Lcom/alibaba/wireless/aliprivacy/AuthStatus;",
                    new Object[]{activity, grantedPermission});
        }

        if (ParamChecker.isNull(activity, "activity is null")) {
            return AuthStatus.UNKNOWN;
        }

        if (TextUtils.isEmpty(grantedPermission)) {
            return AuthStatus.UNKNOWN;
        }

        // AuthChecker chooses a checker by permission name, and that checker produces the status
        // for this activity.
        return AuthChecker.getInstance().getChecker(grantedPermission).checkStatus(activity, grantedPermission);
    }

    public static void requestAuth(Context context, AuthType type, AuthListener listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;Lcom/alibaba/wireless/aliprivacy/c;)V",
                    new Object[]{context, type, listener});
            return;
        }

        if (ParamChecker.isNull(context, "context is null")) {
            return;
        }

        // The pre-check runs only for an Activity with a non-null listener: GRANTED reports code 2
        // and UNKNOWN reports -1 without prompting, and any other status falls through to a real
        // request. A plain Context goes straight to the request path.
        if (context instanceof Activity) {
            if (listener != null) {
                AuthStatus retStatus = getAuthStatus((Activity)context, type);
                if (retStatus == AuthStatus.GRANTED) {
                    listener.onResult(2, type, retStatus);
                    return ;
                } else if (retStatus == AuthStatus.UNKNOWN) {
                    listener.onResult(-1, type, retStatus);
                    return ;
                }
            }
        }

        // Example: LOCATION with a manifest declaring only ACCESS_COARSE_LOCATION skips FINE,
        // which is not in the set, and picks COARSE.
        final String grantedPermission = findGrantedPermission(context, type);

        if (!TextUtils.isEmpty(grantedPermission)) {
            // Only one permission is requested, even when the type maps to several names.
            requestPermissions(context, new String[]{grantedPermission}, new PermissionCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onResult(int result, Map<String, AuthStatus> retData) {
                    IpChange innerChange = $ipChange;
                    if (innerChange != null && innerChange instanceof IpChange) {
                        innerChange.ipc$dispatch("a.(ILjava/util/Map;)V", new Object[]{this, new Integer(result), retData});
                        return;
                    }

                    if (listener == null) {
                        return ;
                    }

                    // A null or empty result map is reported as code 0 with UNKNOWN.
                    if (retData == null || retData.isEmpty()) {
                        listener.onResult(0, type, AuthStatus.UNKNOWN);
                        return ;
                    }

                    // Only the first entry the iterator yields is reported, passed along with the
                    // requester's result code unchanged.
                    Iterator<Map.Entry<String, AuthStatus>> iterator = retData.entrySet().iterator();
                    Map.Entry<String, AuthStatus> entry = iterator.next();
                    if (entry == null) {
                        return ;
                    }

                    AuthStatus retStatus = entry.getValue();
                    listener.onResult(result, type, retStatus);
                }
            });
        } else {
            // The manifest declares none of this type's permissions, so nothing is requested and
            // code 0 with UNKNOWN is reported.
            if (listener != null) {
                listener.onResult(0, type, AuthStatus.UNKNOWN);
            }
        }
    }

    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;[Ljava/lang/String;Lcom/alibaba/wireless/aliprivacy/d;)V",
                    new Object[]{context, permissions, callback});
            return;
        }

        if (ParamChecker.isNull(context, "context is null")) {
            return;
        }

        // The permission array and callback go to the shared PermissionRequester instance without
        // further checks.
        PermissionRequester.getInstance().request(context, permissions, callback);
    }

    private static String findGrantedPermission(Context context, AuthType type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/wireless/aliprivacy/AuthType;)Ljava/lang/String;",
                    new Object[]{context, type});
        }

        // Loads the manifest set first, because the lookup below only searches that set.
        loadManifestPermissions(context);

        List<String> permissions = getPermissionsFor(type);
        // The list order sets priority: the first name present in the manifest set wins, and null
        // means none is declared.
        for (String permission : permissions) {
            if (grantedPermissions.contains(permission)) {
                return permission;
            }
        }

        return null;
    }

    /**
     * synchronized makes the empty-check and fill of the shared set one step, so concurrent first
     * callers cannot interleave their loads.
     */
    private static synchronized void loadManifestPermissions(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }

        // Loads only while the set is empty. If the lookup throws, for instance when a null
        // requestedPermissions array makes Arrays.asList throw, the exception is swallowed and the
        // set stays empty, so the next call tries again.
        if (grantedPermissions.isEmpty()) {
            PackageManager pm = context.getPackageManager();

            try {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissions = info.requestedPermissions;
                grantedPermissions.addAll(Arrays.asList(permissions));
            } catch (Throwable t) {
                t.getMessage();
            }
        }
    }

    private static List<String> getPermissionsFor(AuthType type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("a.(Lcom/alibaba/wireless/aliprivacy/AuthType;)Ljava/util/List;",
                    new Object[]{type});
        }

        List<String> permissions = new ArrayList<String>();

        // Each call builds a new list in priority order. ALBUM and STORAGE share one list: on API
        // 15 it holds only WRITE_EXTERNAL_STORAGE, and on API 16 or later READ_EXTERNAL_STORAGE
        // comes first, then WRITE. Types not listed fall to default and give an empty list.
        switch (type) {
            case CONTACTS:
                permissions.add(Manifest.permission.READ_CONTACTS);
                permissions.add(Manifest.permission.WRITE_CONTACTS);
                permissions.add(Manifest.permission.GET_ACCOUNTS);
                break;
            case ALBUM:
            case STORAGE:
                if (Build.VERSION.SDK_INT >= 16) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case CAMERA:
                permissions.add(Manifest.permission.CAMERA);
                break;
            case MICROPHONE:
                permissions.add(Manifest.permission.RECORD_AUDIO);
                break;
            case LOCATION:
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case SMS:
                permissions.add(Manifest.permission.SEND_SMS);
                permissions.add(Manifest.permission.RECEIVE_SMS);
                permissions.add(Manifest.permission.READ_SMS);
                permissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
                permissions.add(Manifest.permission.RECEIVE_MMS);
                break;
            case CALENDAR:
                permissions.add(Manifest.permission.READ_CALENDAR);
                permissions.add(Manifest.permission.WRITE_CALENDAR);
                break;
            case PHONE:
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                permissions.add(Manifest.permission.CALL_PHONE);
                // From API 16 the call-log permissions sit between CALL_PHONE and ADD_VOICEMAIL,
                // which changes which PHONE permission findGrantedPermission may pick first.
                if (Build.VERSION.SDK_INT >= 16) {
                    permissions.add(Manifest.permission.READ_CALL_LOG);
                    permissions.add(Manifest.permission.WRITE_CALL_LOG);
                }
                permissions.add(Manifest.permission.ADD_VOICEMAIL);
                permissions.add(Manifest.permission.USE_SIP);
                permissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
                break;
            case SENSORS:
                // Below API 20 SENSORS maps to nothing, so getAuthStatus returns UNKNOWN.
                // requestAuth then reports -1 when given an Activity with a listener, and 0
                // otherwise.
                if (Build.VERSION.SDK_INT >= 20) {
                    permissions.add(Manifest.permission.BODY_SENSORS);
                }
                break;
            default:
                break;
        }

        return permissions;
    }
}
