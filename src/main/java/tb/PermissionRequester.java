package tb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks a screen's user for one permission and runs what follows the answer: at once when it is
 * already held, else when the screen hands the answer back (handleResult).
 */
public class PermissionRequester {
    private static final int REQUEST_CODE = 1003;

    private Runnable onGranted;
    private Runnable onDenied;

    public void request(Activity activity, String permission, Runnable onGranted, Runnable onDenied) {
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || onGranted == null) {
            return;
        }
        Runnable action = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? onGranted : onDenied;
        onGranted = null;
        onDenied = null;
        if (action != null) {
            action.run();
        }
    }
}
