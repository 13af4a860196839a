/*
 * Maps a fixed set of navigation type names, such as "detail" or "wangwang", to a NavInfo holding
 * a target URL, a topName and an H5 flag. The private constructor fills a static table of raw JSON
 * strings. parseNavConfig walks the comma-separated key list, parses each key's JSON and stores
 * the result in a static cache. getNavInfo parses lazily the first time it finds the cache empty,
 * and updateNavInfo re-parses while swallowing any exception. A single instance is reached through
 * getInstance.
 */
package com.taobao.wopccore.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.media.WopcLog;
import app.media.ValueUtils2;

@Deprecated
public class NavConfigManager {
    public static NavConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs once, when InstanceHolder creates INSTANCE; by then NavConfigManager's own static
     * fields have been initialized, so navDataMap is non-null here.
     */
    private NavConfigManager() {
        navDataMap.put("detail", "{\"url\":\"http://a.m.shop.example/i.htm\",\"ish5\":\"0\",\"topName\":\"alibaba.interact.sensor.trade\"}");
        navDataMap.put("detailCombo","{\"url\":\"http://h5.m.shop.example/detailplugin/mix.html\",\"ish5\":\"1\",\"topName\":\"alibaba.interact.sensor.trade\"}");
        navDataMap.put("wangwang",  "{\"url\":\"http://h5.m.shop.example/ww/index.htm\",\"ish5\":\"1\",\"topName\":\"alibaba.interact.sensor.wangwang\"}");
        navDataMap.put("openMarker", "{\"url\":\"http://h5.m.shop.example/ar/tbarmarker.htm\",\"ish5\":\"0\",\"topName\":\"alibaba.interact.sensor.ar\"}");
        navDataMap.put("openMarkerWithoutAR", "{\"url\":\"http://short.example/n/arnavigation/index\",\"ish5\":\"0\",\"topName\":\"alibaba.interact.sensor.ar\"}");
    }

    public void updateNavInfo() {
        try {
            parseNavConfig();
        }catch (Exception e ) {
            WopcLog.logError("WopcNavDataManager","updateNavInfo error",e);
            //ignore error
        }
    }

    public NavInfo getNavInfo(String type) {
        // An empty cache triggers parsing; any exception from malformed JSON reaches the caller
        // here, unlike in updateNavInfo.
        if (navInfoCache.size() <= 0) {
            parseNavConfig();
        }

        // Returns null for a type not listed in navKeys or missing from navDataMap.
        return navInfoCache.get(type);
    }

    private void parseNavConfig() {
        String navKeys = this.navKeys;
        if (TextUtils.isEmpty(navKeys)) {
            return;
        }
        // For example "detail,wangwang" yields two keys, and each is looked up separately in
        // navDataMap.
        String[] keys = navKeys.split(",");
        for (String key : keys) {
            String navData = navDataMap.get(key);
            // A listed key with no JSON entry is skipped and never gets a cache entry.
            if (TextUtils.isEmpty(navData)) {
                continue;
            }

            JSONObject navJson = JSONObject.parseObject(navData);
            NavInfo navInfo = new NavInfo(
                    ValueUtils2.toSafeString(navJson.get("url")),
                    ValueUtils2.toSafeString(navJson.get("topName")),
                    ValueUtils2.toBoolean(navJson.get("ish5")));

            // put overwrites any earlier entry, so a repeated parse refreshes entries rather than
            // duplicating them.
            navInfoCache.put(key, navInfo);
        }
    }

    //navkeys 逗号分隔, 如：detail,detailCombo,wangwang,openMarker
     private static String navKeys = "detail,detailCombo,wangwang,openMarker,openMarkerWithoutAR";

    private static Map<String, String> navDataMap = new HashMap<String, String>();

    private static final HashMap<String, NavInfo> navInfoCache = new HashMap<String, NavInfo>();


    public static class NavInfo {
        private String url;
        private String topName;
        private boolean h5Flag;

        public NavInfo(String url, String topName, boolean h5Flag) {
            this.url = url;
            this.topName = topName;
            this.h5Flag = h5Flag;
        }

        public String getUrl() {
            return url;
        }

        public boolean isH5() {
            return h5Flag;
        }
    }

    /**
     * The holder class is initialized, and INSTANCE built, when it is first accessed, normally
     * through getInstance.
     */
    public static class InstanceHolder {
        public static NavConfigManager INSTANCE = new NavConfigManager();
    }
}
