/*
 * Keeps a single shared store keyed by event id, created on the first getInstance call. Each id's
 * request and data bundle live together in one CacheEntry, and a separate map holds page contexts.
 * setRequest and setData create the entry on first use and overwrite only their own field
 * afterwards, so either can be called first. The getters return null for an id that has nothing
 * stored.
 */
package com.taobao.android.bifrost.config;

import com.taobao.android.bifrost.data.BundleWrapper;

import java.util.HashMap;

import app.media.ICacheEntry;

public class ContextCacheCenter {

    public enum DataType {
        request,
        data;
    }

    private HashMap<String, CacheEntry> cacheMap = new HashMap<>();

    private ContextCacheCenter() {
    }

    private static ContextCacheCenter instance = null;


    public static ContextCacheCenter getInstance() {
        if (instance == null) {
            instance = new ContextCacheCenter();
        }
        return instance;
    }

    /**
     * A null request is ignored, so it never clears a request already cached for the id.
     */
    public void setRequest(String eventid, ICacheEntry request) {
        if (request == null) {
            return;
        }
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        CacheEntry entry = cacheMap.get(eventid);
        if (entry == null) {
            entry = new CacheEntry();
            entry.request = request;
            cacheMap.put(eventid, entry);
        } else {
            entry.request = request;
        }
    }

    /**
     * Unlike setRequest, a null bundle is stored, which clears the cached data for the id but
     * keeps its request.
     */
    public void setData(String eventid, BundleWrapper bundleWrapper) {
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        CacheEntry entry = cacheMap.get(eventid);
        if (entry == null) {
            entry = new CacheEntry();
            entry.data = bundleWrapper;
            cacheMap.put(eventid, entry);
        } else {
            entry.data = bundleWrapper;
        }
    }

    /**
     * Null for an unknown id, or for an id that so far has only data.
     */
    public ICacheEntry getRequest(String eventid) {
        if (cacheMap != null) {
            CacheEntry entry = cacheMap.get(eventid);
            if (entry != null) {
                return entry.request;
            }
        }
        return null;
    }

    /**
     * Null for an unknown id, or for an id that so far has only a request.
     */
    public BundleWrapper getData(String eventid) {
        if (cacheMap != null) {
            CacheEntry entry = cacheMap.get(eventid);
            if (entry != null) {
                return entry.data;
            }
        }
        return null;
    }

    private HashMap<String, app.core.PageContext> handlerMap = new HashMap<>();

    /**
     * app/core's page context per event id (CachePageHandler stores it, PageMergeHandler reads it),
     * kept beside the requests: app/core's PageContext is no ICacheEntry, so it can't share
     * setRequest's entry. A null context is ignored and any stored one is kept.
     */
    public void putHandler(String eventid, app.core.PageContext context) {
        if (context == null) {
            return;
        }
        handlerMap.put(eventid, context);
    }

    /**
     * Returns null for an id that has no stored page context.
     */
    public app.core.PageContext getHandler(String eventid) {
        return handlerMap.get(eventid);
    }
}
