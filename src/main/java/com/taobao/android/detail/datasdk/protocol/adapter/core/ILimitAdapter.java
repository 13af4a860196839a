package com.taobao.android.detail.datasdk.protocol.adapter.core;

/**
 * The adapter of the limit rules (no member is called).
 */
public interface ILimitAdapter {
}
