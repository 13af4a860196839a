/*
 * Caches strings in two levels, keyed first by a main code and then by a sub code, behind a lazily
 * created singleton. put creates the inner map the first time a main code is seen. get returns an
 * empty string for an unknown main code, and the map's null for an unknown sub code.
 */
package com.taobao.homeai.view.animateImageView.data;

import android.support.v4.util.ArrayMap;

/**
 * Two-level string cache keyed by a main code and a sub code.
 */
public class ImageInfoCache {
    private volatile ArrayMap<String, ArrayMap<String, String>> cache = new ArrayMap<>();

    private ImageInfoCache() {

    }

    private static ImageInfoCache instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ImageInfoCache getInstance() {
        if (instance == null) instance = new ImageInfoCache();
        return instance;
    }

    public void put(String mainCode, String subCode, String img) {
        ArrayMap<String, String> subMap;
        if (!cache.containsKey(mainCode)) {
            subMap = new ArrayMap<>();
            cache.put(mainCode, subMap);
        } else {
            subMap = cache.get(mainCode);
        }
        subMap.put(subCode, img);
    }

    public String get(String mainCode, String subCode) {
        return cache.containsKey(mainCode) ? cache.get(mainCode).get(subCode) : "";
    }

}
