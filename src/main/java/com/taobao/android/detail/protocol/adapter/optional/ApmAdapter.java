package com.taobao.android.detail.protocol.adapter.optional;

/**
 * The detail pages' APM adapter, which {@code app.core.AdapterRegistry2} holds; no file calls a member of it.
 */
public interface ApmAdapter {
}
