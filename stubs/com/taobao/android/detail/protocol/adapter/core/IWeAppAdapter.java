// Stand-in for com.taobao.android.detail.protocol.adapter.core.IWeAppAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: the detail pages' WeApp adapter, which the detail kit's adapter registry holds (no member is called).
package com.taobao.android.detail.protocol.adapter.core;

/**
 * The detail pages' WeApp adapter, which the detail kit's adapter registry holds (no member is called).
 */
public interface IWeAppAdapter {
}
