package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.PermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for permissions: those not granted yet are asked of the user when the context is an
 * Activity. The callback hears each permission's status now, with 1 when all are granted and 0
 * when some are not.
 */
public class PermissionRequester {
    public static final int REQUEST_CODE = 19998;
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    public void request(Context context, String[] permissions, PermissionCallback callback) {
        Map<String, AuthStatus> statuses = new HashMap<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            statuses.put(permission, granted ? AuthStatus.GRANTED : AuthStatus.FIRST_TIME_OR_NEVER_AGAIN);
            if (!granted) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
        if (callback != null) {
            callback.onResult(missing.isEmpty() ? 1 : 0, statuses);
        }
    }
}
