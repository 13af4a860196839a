// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.optional.ExtraAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The detail pages' remote configuration: a group's key, or the default.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

/**
 * The detail pages' remote configuration: a group's key, or the default.
 */
public interface ExtraAdapter {
    String a(String group, String key, String defaultValue);
}
