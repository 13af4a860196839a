package com.taobao.android.detail.datasdk.protocol.adapter.optional;

/**
 * The detail pages' remote configuration: a group's key, or the default.
 */
public interface ExtraAdapter {
    String a(String group, String key, String defaultValue);
}
