package com.taobao.android.detail.protocol.adapter.optional;

/**
 * The detail pages' data adapter, which {@code app.core.AdapterRegistry2} holds; no file calls a member of it.
 */
public interface DataAdapter {
}
