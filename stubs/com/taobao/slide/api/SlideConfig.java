// Stand-in for com.taobao.slide.api.SlideConfig, a class that the first commit uses and holds in no file of its package, written from its callers: The slide SDK's switches: with debugEnabled each dispatched result is logged in full (off unless set).
package com.taobao.slide.api;

/** The slide SDK's switches: with debugEnabled each dispatched result is logged in full (off unless set). */
public class SlideConfig {
    public static boolean debugEnabled = false;
}
