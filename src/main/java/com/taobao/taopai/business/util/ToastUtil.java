/*
 * Shows short or long toasts centred on screen, from a string resource, a formatted resource or
 * plain text. Text toasts are logged through TaoPaiLog. showToastThrottled keeps the time of the
 * last toast it showed in a static field and drops calls within 3 seconds of it. Every method
 * first hands its call to $ipChange when that is set.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.TaoPaiLog;

public class ToastUtil
 {
    /**
     * When non-null, each method forwards its arguments to ipc$dispatch and returns without
     * showing anything itself.
     */
    public static transient volatile IpChange $ipChange;

	/**
     * 显示提示语
     * @param context
     * @param resId
     */
    public static void showToastRes(Context context, @StringRes int resId) {
 IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{context , resId};
            ipChange.ipc$dispatch("a.(Landroid/content/Context;I)V",objArray);
            return;
        }
    	   // Toasts from a resource id are not logged, unlike text toasts.
    	   Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
           // CENTER with zero offsets replaces the default placement near the bottom of the
           // screen.
           toast.setGravity(Gravity.CENTER, 0, 0);
           toast.show();
}

    /**
     * 显示提示语
     * @param context
     * @param resId
     * @param formatArgs
     */
    public static void showFormattedToast(Context context, @StringRes int resId, Object... formatArgs) {
IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{context , resId , formatArgs};
            ipChange.ipc$dispatch("a.(Landroid/content/Context;I[Ljava/lang/Object;)V",objArray);
            return;
        }
    	// Formats through Context.getString(resId, formatArgs) and then takes the showToast path,
    	// so the toast is short and logged.
    	showToast(context,context.getString(resId,formatArgs));
    }

    /**
     * 显示提示语
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text) {
 IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{context , text};
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V",objArray);
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        TaoPaiLog.debug("show Toast : " + text);
    }

    /**
     * 显示提示语
     * @param context
     * @param text
     */
    public static void showLongToast(Context context, String text) {
 IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{context , text};
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)V",objArray);
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        TaoPaiLog.debug("show Toast : " + text);
    }

    /**
     * Wall-clock millis of the last toast shown by showToastThrottled; the starting value of 0
     * lets the first call through.
     */
    private static long lastToastTime = 0;

    /**
     * 显示提示语：根据时间控制toast显示间隔
     * @param context
     * @param text
     */
    public static void showToastThrottled(Context context, String text) {
 IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{context , text};
            ipChange.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;)V",objArray);
            return;
        }
        long currentTime = System.currentTimeMillis();

        // Example: a toast at t=10000 ms blocks calls at 12000 and at 13000, because a gap of
        // exactly 3000 is not greater than 3000; a call at 13001 shows. Dropped calls do not move
        // the window, since lastToastTime changes only when a toast is shown.
        if (currentTime - lastToastTime > 3 * 1000) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastToastTime = currentTime;
            TaoPaiLog.debug("show Toast : " + text);
        }
    }
}
