package com.taobao.android.launcher.biz.task;

/**
 * The network that a periodic task needs.
 */
public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED
}
