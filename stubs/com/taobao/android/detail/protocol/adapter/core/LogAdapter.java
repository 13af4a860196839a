// Stand-in for com.taobao.android.detail.protocol.adapter.core.LogAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: the detail pages' log adapter, which the detail kit's adapter registry holds (no member is called).
package com.taobao.android.detail.protocol.adapter.core;

/**
 * The detail pages' log adapter, which the detail kit's adapter registry holds (no member is called).
 */
public interface LogAdapter {
}
