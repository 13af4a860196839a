/*
 * Holds the keyword-highlight data shared by the search result models that extend it: a map from a
 * caller-chosen key to the highlight ranges found in some text. putHighLightInfo asks
 * SearchKeyHighLightUtil for the ranges and stores them through getHighLightMap, which creates the
 * map on first use. Each method first reads the static $ipChange; when it is set, the call and its
 * arguments go to ipc$dispatch, and that result is returned instead of running the body.
 */
package com.taobao.message.search.engine.module;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.search.engine.util.SearchKeyHighLightUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseSearchModel {

    /**
     * Static, so a single value governs every instance; when it is non-null, all three methods
     * here forward to it instead of using highLightMap.
     */
    public transient static volatile IpChange $ipChange;

    private Map<String,List<SearchHighLightRange>> highLightMap;

    public Map<String, List<SearchHighLightRange>> getHighLightMap() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, List<SearchHighLightRange>>)ipChange.ipc$dispatch("getHighLightMap.()Ljava/util/Map;", new Object[]{this});
        }

        // The map is created lazily, so callers get a map even after setHighLightMap(null): the
        // next read replaces null with a fresh empty ConcurrentHashMap.
        if(highLightMap == null){
            highLightMap = new ConcurrentHashMap<>();
        }
        return highLightMap;
    }

    public void setHighLightMap(
            Map<String, List<SearchHighLightRange>> highLightMap) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHighLightMap.(Ljava/util/Map;)V", new Object[]{this, highLightMap});
            return;
        }

        this.highLightMap = highLightMap;
    }

    public void putHighLightInfo(String destName,String kw,String beforeTag,String afterTag,String map_key){

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putHighLightInfo.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, destName, kw, beforeTag, afterTag, map_key});
            return;
        }

        // A null or empty text or keyword leaves the map unchanged, so any entry already stored
        // under map_key stays in place.
        if(!TextUtils.isEmpty(destName) && !TextUtils.isEmpty(kw)) {
            List<SearchHighLightRange> highLightScope = SearchKeyHighLightUtil.getHighLightScope(destName, kw, afterTag, beforeTag);
            // Only a non-empty range list is stored; put then overwrites any earlier list under
            // the same map_key.
            if(highLightScope != null && highLightScope.size() > 0) {
                getHighLightMap().put(map_key, highLightScope);
            }
        }
    }

}
