package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * Shares an item from the detail pages (no member is called by the built code).
 */
public interface IShareAdapter {
}
