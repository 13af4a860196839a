package com.taobao.runtimepermission;

import android.content.Context;

/**
 * A runtime-permission request under its short name (b): CropWindow.PermissionRequest, whose
 * setRationale, setGrantedAction, setDeniedAction and execute it calls a, a, b and b().
 */
public class b extends CropWindow.PermissionRequest {

    private b(Context context, String[] permissions) {
        super(context, permissions);
    }

    public static b a(Context context, String[] permissions) {
        return new b(context, permissions);
    }

    /** The reason shown to the user. */
    public b a(String rationale) {
        setRationale(rationale);
        return this;
    }

    /** The work to do once the permissions are granted. */
    public b a(Runnable onGranted) {
        setGrantedAction(onGranted);
        return this;
    }

    /** The work to do when they are not. */
    public b b(Runnable onDenied) {
        setDeniedAction(onDenied);
        return this;
    }

    public void b() {
        execute();
    }
}
