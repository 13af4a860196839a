// Stand-in for com.taobao.slide.stat.StatReporter, a class that the first commit uses and holds in no file of its package, written from its callers: The slide SDK's statistics: each report counts once under the "slide" module, at its point, with its value.
package com.taobao.slide.stat;

import com.alibaba.mtl.appmonitor.AppMonitor;

/** The slide SDK's statistics: each report counts once under the "slide" module, at its point, with its value. */
public class StatReporter {
    public static void report(String point, String value) {
        AppMonitor.Counter.commit("slide", point, value, 1);
    }
}
