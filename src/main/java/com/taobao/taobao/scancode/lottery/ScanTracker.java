/*
 * Reports page appear and disappear events to UTAnalytics, and attaches spm-cnt and spm-url
 * properties when a page appears. Each call swallows any throwable, so tracking failures never
 * reach the caller.
 */
package com.taobao.taobao.scancode.lottery;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ScanTracker {
    public static final String SPM = "a2126.10182270.0.0";
    public static final String SPM_SCAN = "a211br.9612298.0.0";
    public static transient volatile IpChange $ipChange;

    public static void trackPageAppear(Object page, String pageName, String spmCnt, String spmUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{page, pageName, spmCnt, spmUrl});
            return;
        }
        try {
            Map<String, String> properties = new HashMap<>();
            // An empty or null value, such as LotteryActivity's missing spm, is replaced with the
            // placeholder 0.0.0.0.
            if (TextUtils.isEmpty(spmCnt)) {
                spmCnt = "0.0.0.0";
            }
            if (TextUtils.isEmpty(spmUrl)) {
                spmUrl = "0.0.0.0";
            }
            properties.put("spm-cnt", spmCnt);
            properties.put("spm-url", spmUrl);
            // The page is registered first, and its properties are then attached to that same page
            // object.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        } catch (Throwable unused) {
        }
    }

    public static void trackPageDisappear(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{page});
            return;
        }
        try {
            // Must receive the same object that was passed to trackPageAppear, so the tracker
            // closes the matching page.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        } catch (Throwable unused) {
        }
    }
}
