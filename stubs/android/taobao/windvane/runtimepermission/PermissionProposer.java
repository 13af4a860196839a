// Stand-in for the web container's runtime-permission helper (android.taobao.windvane.runtimepermission.PermissionProposer): a task runs its granted action when the app holds every permission asked for, else its denied action; it shows no prompt.
package android.taobao.windvane.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionProposer {

    public static PermissionTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionTask(context, permissions);
    }

    public static class PermissionTask {
        private final Context context;
        private final String[] permissions;
        private Runnable onGranted;
        private Runnable onDenied;

        PermissionTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public PermissionTask setTaskOnPermissionGranted(Runnable task) {
            this.onGranted = task;
            return this;
        }

        public PermissionTask setTaskOnPermissionDenied(Runnable task) {
            this.onDenied = task;
            return this;
        }

        public void execute() {
            for (String permission : permissions) {
                if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (onDenied != null) {
                        onDenied.run();
                    }
                    return;
                }
            }
            if (onGranted != null) {
                onGranted.run();
            }
        }
    }
}
