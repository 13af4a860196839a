/*
 * Relays results from the calendar AIDL listener to the WindVane callback context kept in its
 * holder, reporting success or error with the event id under the key "eventId". Each method first
 * reads the static $ipChange; when it is set, the call is forwarded to it with a method descriptor
 * and argument array, and the local body is skipped.
 */
package com.taobao.avplayer.taocalendar;

import android.os.IBinder;
import android.os.RemoteException;
import android.taobao.windvane.jsbridge.m;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.calendar.aidl.listener.CalendarListener;

import app.core.DwUtils;

public class CalendarCallbackListener implements CalendarListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Must be non-null whenever a callback runs without a dispatcher, since both callbacks
     * dereference it to reach the context.
     */
    public CalendarCallbackHolder holder;

    @Override
    public IBinder asBinder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IBinder) ipChange.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this});
        }
        // With no dispatcher installed, no binder is provided.
        return null;
    }

    @Override
    public void onSuccess(boolean z, String str, String[] strArr) throws RemoteException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ZLjava/lang/String;[Ljava/lang/String;)V", new Object[]{this, new Boolean(z), str, strArr});
        } else if (CalendarCallbackHolder.getCallbackContext(this.holder) != null) {
            // Only the event id in str is reported; the boolean and string array arguments are not
            // used.
            m result = new m();
            result.a("eventId", str);
            CalendarCallbackHolder.getCallbackContext(this.holder).success(result);
        }
    }

    @Override
    public void onError(String str, String str2) throws RemoteException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
            return;
        }
        // The first argument is the error code and the second the event id, so only str2 reaches
        // the JavaScript side; the result is built even when no context exists to receive it.
        DwUtils.logError("DWCalendarManager", "onError>>> errCode:" + str + ", eventId:" + str2);
        m result = new m();
        result.a("eventId", str2);
        if (CalendarCallbackHolder.getCallbackContext(this.holder) != null) {
            CalendarCallbackHolder.getCallbackContext(this.holder).error(result);
        }
    }
}
