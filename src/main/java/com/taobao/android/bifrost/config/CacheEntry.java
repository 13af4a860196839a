/*
 * Pairs the request and the parsed data bundle cached under one event id.
 */
package com.taobao.android.bifrost.config;

import com.taobao.android.bifrost.data.BundleWrapper;

import app.media.ICacheEntry;

public class CacheEntry {
    public ICacheEntry request;
    public BundleWrapper data;
}
