package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may listen to the microphone (written from the sonic detector). */
public class PermissionChecker {
    public static boolean isGranted(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
