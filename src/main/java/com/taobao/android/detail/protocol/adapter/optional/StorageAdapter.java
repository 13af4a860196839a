package com.taobao.android.detail.protocol.adapter.optional;

/**
 * The detail pages' storage adapter, which {@code app.core.AdapterRegistry2} hands out; no file calls a member of it.
 */
public interface StorageAdapter {
}
