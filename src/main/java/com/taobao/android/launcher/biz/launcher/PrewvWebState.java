package com.taobao.android.launcher.biz.launcher;

/**
 * Whether the web view has been warmed up in this process; the pre-warm task sets it.
 */
public class PrewvWebState {
    public static volatile boolean initialized;
}
