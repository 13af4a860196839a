/*
 * Maps a fixed set of navigation keys to NavInfo entries (target url, name and whether the page is
 * H5) built from JSON strings held in memory. The private constructor runs once through the holder
 * class and fills navJsonMap. loadNavInfo then splits navKeys, parses each key's JSON with
 * fastjson and stores the result in navInfoCache. getNavInfo fills that cache lazily on first use,
 * and updateNavInfo reloads it, logging failures instead of throwing. All of this state is static
 * and shared by every caller.
 */
package com.taobao.wopccore.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.ValueConverter2;
import app.core.WopcLogger;

/**
 * 导航管理
 */
@Deprecated
public class NavDataManager {

    /**
     * Comma-separated keys that loadNavInfo looks up in navJsonMap, in this order; a key listed
     * here without a JSON entry is skipped.
     */
    private static String navKeys = "detail,detailCombo,wangwang,openMarker,openMarkerWithoutAR";

    private static Map<String, String> navJsonMap = new HashMap<>();

    /**
     * Written only by loadNavInfo; a reload overwrites entries key by key and never removes any.
     */
    private static final HashMap<String, NavInfo> navInfoCache = new HashMap<>();

    public static NavDataManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The nested class sets instance when it is first accessed, so the constructor and its map
     * filling run on the first getInstance call.
     */
    public static class InstanceHolder {
        public static NavDataManager instance = new NavDataManager();
    }

    private NavDataManager() {
        navJsonMap.put("detail", "{\"url\":\"http://a.m.taobao.com/i.htm\",\"ish5\":\"0\",\"topName\":\"alibaba.interact.sensor.trade\"}");
        navJsonMap.put("detailCombo", "{\"url\":\"http://h5.m.taobao.com/detailplugin/mix.html\",\"ish5\":\"1\",\"topName\":\"alibaba.interact.sensor.trade\"}");
        navJsonMap.put("wangwang", "{\"url\":\"http://h5.m.taobao.com/ww/index.htm\",\"ish5\":\"1\",\"topName\":\"alibaba.interact.sensor.wangwang\"}");
        navJsonMap.put("openMarker", "{\"url\":\"http://h5.m.taobao.com/ar/tbarmarker.htm\",\"ish5\":\"0\",\"topName\":\"alibaba.interact.sensor.ar\"}");
        navJsonMap.put("openMarkerWithoutAR", "{\"url\":\"http://tb.cn/n/arnavigation/index\",\"ish5\":\"0\",\"topName\":\"alibaba.interact.sensor.ar\"}");
    }

    public void updateNavInfo() {
        try {
            loadNavInfo();
        } catch (Exception e) {
            WopcLogger.error("WopcNavDataManager", "updateNavInfo error", e);
        }
    }

    /**
     * An empty cache triggers a load, so the first call parses every entry; an unknown key returns
     * null. Parse exceptions propagate here, unlike in updateNavInfo.
     */
    public NavInfo getNavInfo(String key) {
        if (navInfoCache.size() <= 0) {
            loadNavInfo();
        }
        return navInfoCache.get(key);
    }


    /**
     * Builds one NavInfo per key in navKeys. The "ish5" value ("0" or "1") goes through
     * ValueConverter2.toBoolean.
     */
    private void loadNavInfo() {

        if (TextUtils.isEmpty(navKeys)) {
            return;
        }

        String[] keys = navKeys.split(",");
        for (String key : keys) {
            String json = navJsonMap.get(key);
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            JSONObject jsonObject = JSONObject.parseObject(json);
            NavInfo navInfo = new NavInfo(ValueConverter2.asString(jsonObject.get("url")), ValueConverter2.asString(jsonObject.get("topName")), ValueConverter2.toBoolean(jsonObject.get("ish5")));
            navInfoCache.put(key, navInfo);
        }

    }

    public static class NavInfo {
        private String url;

        private String topName;

        private boolean ish5Flag;

        public NavInfo(String queryUrl, String topName, boolean ish5Flag) {
            this.url = queryUrl;
            this.topName = topName;
            this.ish5Flag = ish5Flag;
        }

        public String getUrl() {
            return url;
        }

        public boolean isH5() {
            return ish5Flag;
        }
    }
}
