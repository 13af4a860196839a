package com.taobao.slide.stat;

import com.alibaba.mtl.appmonitor.AppMonitor;

/** The slide SDK's statistics: each report counts once under the "slide" module, at its point, with its value. */
public class StatReporter {
    public static void report(String point, String value) {
        AppMonitor.Counter.commit("slide", point, value, 1);
    }
}
