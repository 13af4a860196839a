package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * The hub's core helper adapter (no member is called).
 */
public interface CoreHelperAdapter {
}
