package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * The hub's secondary adapter (no member is called).
 */
public interface SecondaryAdapter {
}
