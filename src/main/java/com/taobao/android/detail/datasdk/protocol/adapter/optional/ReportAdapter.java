package com.taobao.android.detail.datasdk.protocol.adapter.optional;

/**
 * The hub's report adapter (no member is called by the built code).
 */
public interface ReportAdapter {
}
