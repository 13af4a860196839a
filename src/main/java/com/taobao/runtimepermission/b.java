package com.taobao.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A runtime-permission request (short name b): made for the permissions a feature needs, with the
 * reason shown to the user, the work to do once they are granted and the work to do when they are
 * not; b() runs it. The app asks for no permission at run time here: the request runs its granted
 * work when the app holds every permission asked for, else its denied work.
 */
public class b {
    private final Context mContext;
    private final String[] mPermissions;
    private String mRationale;
    private Runnable mOnGranted;
    private Runnable mOnDenied;

    private b(Context context, String[] permissions) {
        mContext = context;
        mPermissions = permissions;
    }

    public static b a(Context context, String[] permissions) {
        return new b(context, permissions);
    }

    /** The reason shown to the user. */
    public b a(String rationale) {
        mRationale = rationale;
        return this;
    }

    /** The work to do once the permissions are granted. */
    public b a(Runnable onGranted) {
        mOnGranted = onGranted;
        return this;
    }

    /** The work to do when they are not. */
    public b b(Runnable onDenied) {
        mOnDenied = onDenied;
        return this;
    }

    public void b() {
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
