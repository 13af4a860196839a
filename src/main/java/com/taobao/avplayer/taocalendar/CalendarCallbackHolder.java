/*
 * Holds the WindVane callback context that calendar listener results are reported to, read through
 * a static accessor taking the holder.
 */
package com.taobao.avplayer.taocalendar;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.IpChange;

public class CalendarCallbackHolder {
    public static transient volatile IpChange $ipChange;
    private WVCallBackContext callbackContext;

    public static WVCallBackContext getCallbackContext(CalendarCallbackHolder holder) {
        return holder.callbackContext;
    }
}
