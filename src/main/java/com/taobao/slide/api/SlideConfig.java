package com.taobao.slide.api;

/** The slide SDK's switches: with debugEnabled each dispatched result is logged in full (off unless set). */
public class SlideConfig {
    public static boolean debugEnabled = false;
}
