package com.taobao.android.detail.protocol.adapter.optional;

/**
 * The detail pages' error adapter, which {@code app.core.AdapterRegistry2} hands out; no built file calls a member of it.
 */
public interface ErrorAdapter {
}
