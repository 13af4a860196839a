/*
 * Holds a process-wide map from string keys to string values that keeps at most two entries,
 * dropping the oldest inserted one when a third arrives. Callers reach the single instance through
 * getInstance, read with getCached and empty it with clear. The instance is built when
 * SingletonHolder is first initialized.
 */
package com.taobao.homeai.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存中的图片临时缓存，按插入顺序最多保留两条记录
 */
public class ImageTempCache{
    public static final String KEY_IMAGE_BUNDLE_PARAM = "tempKey";

    /**
     * 超过两条时淘汰最早的记录
     */
    private HashMap<String, String> cache = new LinkedHashMap<String, String>(){
        private static final long serialVersionUID = 1L;

        @Override
        public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            // Runs after each insertion, so adding keys a, b, c leaves only b and c.
            return size() > 2;
        }
    };

    public static class SingletonHolder {
        private static final ImageTempCache INSTANCE = new ImageTempCache();
        public static ImageTempCache getInstance(){
            return INSTANCE;
        }
    }

    public static ImageTempCache getInstance(){
        return SingletonHolder.getInstance();
    }

    private ImageTempCache(){

    }

    public String getCached(String key){
        // Returns null for a key never stored or already evicted.
        return cache.get(key);
    }

    public void clear(){
        cache.clear();
    }



}
