package com.taobao.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime-permission requests under their full names: buildPermissionTask makes one for the
 * permissions a feature needs, with the reason shown to the user, the work to do once they are
 * granted and the work to do when they are not; execute runs it. The app asks for no permission at
 * run time here: the request runs its granted work when the app holds every permission asked for,
 * else its denied work.
 */
public class CropWindow {

    public static PermissionRequest buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static class PermissionRequest {
        private final Context mContext;
        private final String[] mPermissions;
        private String mRationale;
        private Runnable mOnGranted;
        private Runnable mOnDenied;

        PermissionRequest(Context context, String[] permissions) {
            mContext = context;
            mPermissions = permissions;
        }

        /** The reason shown to the user. */
        public PermissionRequest setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        /** The work to do once the permissions are granted. */
        public PermissionRequest setGrantedAction(Runnable onGranted) {
            mOnGranted = onGranted;
            return this;
        }

        /** The work to do when they are not. */
        public PermissionRequest setDeniedAction(Runnable onDenied) {
            mOnDenied = onDenied;
            return this;
        }

        public void execute() {
            for (String permission : mPermissions) {
                if (mContext.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (mOnDenied != null) {
                        mOnDenied.run();
                    }
                    return;
                }
            }
            if (mOnGranted != null) {
                mOnGranted.run();
            }
        }
    }
}
