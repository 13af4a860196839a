/*
 * Launches another app through a VIEW intent that carries a message, the caller's package name, a
 * version number and a checksum from MMessageUtil, and reports success as a boolean. Each overload
 * ends in the five-argument send. It fills in either the given package name with a fixed activity
 * class name or a fixed package and class, and it passes null extras where none are given. As in
 * the other classes, a non-null $ipChange takes over each call.
 */
package com.alipay.mm.sdk.openapi.channel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alipay.mm.sdk.Constant;
import com.android.alibaba.ip.runtime.IpChange;

public class APMessageAct {
	public static transient volatile IpChange $ipChange;

    private static final String TAG = "Alipay.SDK.APMessageAct";

    public APMessageAct() {
    }

    /**
     * Returns false after logging when the context is null, the package or activity name is null
     * or empty, or starting the activity throws. Otherwise it returns true once startActivity
     * returns.
     */
    public static boolean send(Context context, String packageName, String actName, String message, Bundle extras) {
        boolean ret = true;

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ret = ((Boolean)ipChange.ipc$dispatch("send.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;)Z", new Object[] {
                context, packageName, actName, message, extras })).booleanValue();
        } else if (context == null || packageName == null || packageName.length() == 0 || actName == null || actName.length() == 0) {
            Log.e(TAG, "send fail, invalid arguments");
            return false;
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("alipays://platformapi/startapp?appId=20000167&actionType=outShare"));
            // The caller's extras are copied first, so the fixed keys added below replace any
            // entries with the same names.
            if (extras != null) {
                intent.putExtras(extras);
            }

            String fromPkg = context.getPackageName();
            // The same literal is appended in MMessageUtil.checkSum, so the two must change
            // together.
            intent.putExtra(Constant.EXTRA_MESSAGE_SDK_VERSION, 20150630);
            intent.putExtra(Constant.EXTRA_MESSAGE_APP_PACKAGE_NAME, fromPkg);
            intent.putExtra(Constant.EXTRA_MESSAGE_CONTENT, message);
            intent.putExtra("actionType", "outShare");
            // The checksum is computed from the same message and fromPkg placed in this intent.
            intent.putExtra(Constant.EXTRA_MESSAGE_CHECK_SUM, MMessageUtil.checkSum(message, fromPkg));

            // Android requires this flag to start an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "send fail, target ActivityNotFound");
                return false;
            } catch (Exception e) {
                Log.e(TAG, "send fail " + e.getMessage());
                return false;
            }
        }
        return ret;
    }

    /**
     * The activity name passed on is the package name followed by a fixed class name.
     */
    public static boolean send(Context context, String packageName, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("send.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Z", new Object[] {
                context, packageName, message });
        } else {
            return send(
                context,
                packageName,
                packageName + "com.alipay.mobile.socialwidget.ui.ShareDispenseActivity",
                message,
                null);
        }
    }

    public static boolean send(Context context, String packageName, String message, Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("send.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;)Z", new Object[] {
                context, packageName, message, extras })).booleanValue();
        } else {
            return send(
                context,
                packageName,
                packageName + "com.alipay.mobile.socialwidget.ui.ShareDispenseActivity",
                message,
                extras);
        }
    }

    /**
     * Targets a fixed package and activity class instead of a caller-given one.
     */
    public static boolean sendToZFB(Context context, String message, Bundle extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("sendToZFB.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;)Z", new Object[] {
                context, message, extras })).booleanValue();
        } else {
            return send(
                context,
                "com.eg.android.AlipayGphone",
                "com.alipay.mobile.socialwidget.ui.ShareDispenseActivity",
                message,
                extras);
        }
    }

    public static boolean sendToZFB(Context context, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("sendToZFB.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[] {
                context, message });
        } else {
            return send(
                context,
                "com.eg.android.AlipayGphone",
                "com.alipay.mobile.socialwidget.ui.ShareDispenseActivity",
                message,
                (Bundle) null);
        }
    }
}
