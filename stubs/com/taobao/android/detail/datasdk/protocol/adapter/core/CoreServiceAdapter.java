// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.CoreServiceAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The hub's core service adapter (no member is called).
package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * The hub's core service adapter (no member is called).
 */
public interface CoreServiceAdapter {
}
