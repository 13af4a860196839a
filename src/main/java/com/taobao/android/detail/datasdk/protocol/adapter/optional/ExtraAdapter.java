package com.taobao.android.detail.datasdk.protocol.adapter.optional;

/**
 * The hub's extra adapter (no member is called).
 */
public interface ExtraAdapter {
}
