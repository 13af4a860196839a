package com.taobao.android.bifrost.event;

/**
 * 事件处理线程：
 * CurrentThread 当前线程
 * MainThread 主线程
 */
public enum ThreadMode {
    /**
     * Constant order fixes each ordinal, so add new modes at the end rather than reordering.
     */
    CurrentThread, MainThread, BackgroundThread, AsyncThread
}
