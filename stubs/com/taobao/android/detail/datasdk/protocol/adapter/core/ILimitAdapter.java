// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.core.ILimitAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The adapter of the limit rules (no member is called).
package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * The adapter of the limit rules (no member is called).
 */
public interface ILimitAdapter {
}
