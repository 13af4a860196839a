/*
 * Lets Weex scripts ask the user for runtime permissions through CropWindow's permission task
 * builder. Both methods build a task for the application context with a granted action and a
 * denied action. They attach the rationale only when it has text, then execute the task.
 * requestPermission only logs the outcome, while requestPermissionForResult also reports it to the
 * script as a boolean.
 */
package com.taobao.message.weex;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.runtimepermission.CropWindow;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Arrays;

public class WeexPermissionRequestModule extends WXModule {

    private static final String TAG = "WeexPermissionRequest";

    @JSMethod
    public void requestPermission(final String[] permissions, String rationale) {
        // A null or empty array returns before any task is built, so neither action runs and
        // nothing is logged.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        CropWindow.PermissionRequest permissionRequest = CropWindow.buildPermissionTask(Env.getApplication(), permissions)
                .setGrantedAction(new Runnable() {

                    @Override
                    public void run() {
                        // Both outcomes are logged at error level, with Arrays.toString giving the
                        // list form, for example a two-element array logs as "[x, y]: Granted".
                        MessageLog.e(TAG, Arrays.toString(permissions) + ": Granted");
                    }
                })
                .setDeniedAction(new Runnable() {

                    @Override
                    public void run() {
                        MessageLog.e(TAG, Arrays.toString(permissions) + ": Denied");
                    }
                });
        // setRationale is called only for non-empty text, so a null or "" rationale leaves the
        // builder untouched.
        if (!TextUtils.isEmpty(rationale)) {
            permissionRequest.setRationale(rationale);
        }
        // execute comes last so that both actions and any rationale are already attached when the
        // request starts.
        permissionRequest.execute();
    }

    /**
     * Same flow as requestPermission, but the outcome also goes to the script: true when granted,
     * false when denied. A null callback is allowed, and the outcome is then only logged. For an
     * empty array the callback is never called.
     */
    @JSMethod
    public void requestPermissionForResult(final String[] permissions, final JSCallback callback, String rationale) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        CropWindow.PermissionRequest permissionRequest = CropWindow.buildPermissionTask(Env.getApplication(), permissions)
                .setGrantedAction(new Runnable() {

                    @Override
                    public void run() {
                        MessageLog.e(TAG, Arrays.toString(permissions) + ": Granted");
                        if (callback != null) {
                            // invoke rather than invokeAndKeepAlive, so this callback carries a
                            // single answer.
                            callback.invoke(true);
                        }
                    }
                })
                .setDeniedAction(new Runnable() {

                    @Override
                    public void run() {
                        MessageLog.e(TAG, Arrays.toString(permissions) + ": Denied");
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }
                });
        if (!TextUtils.isEmpty(rationale)) {
            permissionRequest.setRationale(rationale);
        }
        permissionRequest.execute();
    }
}
