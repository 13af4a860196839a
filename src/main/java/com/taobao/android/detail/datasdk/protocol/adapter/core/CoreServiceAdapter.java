package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * The hub's core service adapter (no member is called).
 */
public interface CoreServiceAdapter {
}
