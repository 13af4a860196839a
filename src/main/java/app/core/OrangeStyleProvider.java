/*
 * Supplies styles from the "styled_biz" configuration namespace. getStyle parses each config entry
 * as JSON and flattens the nested objects into one map of dotted keys to string values. It caches
 * that map in a volatile field. On the first load it registers a single update listener, which
 * rebuilds the whole map whenever that namespace changes. Readers therefore see either the old map
 * or the new one.
 */
package app.core;

import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OrangeStyleProvider implements StyleProvider {
    
    private LruCache<String, JSONObject> cache = new LruCache<>(5);
    
    /**
     * Written by getStyle and by the update callback, and read by every lookup; volatile makes a
     * rebuilt map visible across threads.
     */
    private volatile JSONObject styles;

    /**
     * compareAndSet lets only the first successful caller register, even when several threads load
     * at once.
     */
    private final AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    @Override
    public JSONObject getStyle() {
        // A null or empty result is not cached, so every call reloads until the config holds at
        // least one entry.
        if (styles != null && styles.size() > 0) {
            return styles;
        }
        
        styles = flattenStyles(loadConfigs());
        
        // 注册配置监听，配置更新后，会执行这个回调
        if (listenerRegistered.compareAndSet(false, true)) {
            OrangeConfig.getInstance()
                    .registerListener(new String[]{"styled_biz"},
                            new com.taobao.orange.d() {
                                @Override
                                public void onConfigUpdate(String s, Map<String, String> map) {
                                    if ("styled_biz".equals(s)) {
                                        // Replaces the reference instead of mutating the existing
                                        // map, so a lookup in progress keeps a consistent map.
                                        styles = flattenStyles(loadConfigs());
                                    }
                                }
                            }, false);
        }
        
        return styles;
    }
    
    /**
     * Returns null when the namespace has no entries. A value that fails to parse is logged and
     * left out, and the other keys are kept.
     */
    private JSONObject loadConfigs() {
        // 加载
        JSONObject result = null;
        Map<String, String> styles = OrangeConfig.getInstance().getConfigs("styled_biz");
        if (styles != null && !styles.isEmpty()) {
            result = new JSONObject();
            for (Map.Entry<String, String> entry : styles.entrySet()) {
                try {
                    Object stylesObj = JSON.parse(entry.getValue());
                    result.put(entry.getKey(), stylesObj);
                } catch (Exception e) {
                    Log.e("OrangeStyleProvider", "json style format exception for key" + entry.getKey());
                }
            }
        }
            return result;
    }

    /**
     * Passes null through unchanged; otherwise it starts flattening with no prefix.
     */
    private JSONObject flattenStyles(JSONObject json) {
        JSONObject result = null;
        if (json != null) {
            HashMap<String, Object> resultMap = new HashMap<>();
            flattenInto(resultMap,json,null);
            result =new JSONObject(resultMap);
        }
        return result;
    }

    /**
     * Example: {"card":{"title":{"color":"#fff"},"tags":["a","b"]}} gives card.title.color="#fff"
     * and card.tags="b".
     */
    private static void flattenInto(Map<String, Object> resultMap,JSONObject json,String prefix) {
        if (json != null) {
            Iterator<Map.Entry<String, Object>> iterator = json.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();

                // A blank prefix is treated as none, so top-level keys get no leading dot.
                if (prefix != null && !"".equals(prefix.trim())) {
                    key = prefix.trim() + "." + key;
                }
                
                if (value == null) {
                   resultMap.put(key,null);
                } else if (value instanceof JSONObject) {
                    flattenInto(resultMap, (JSONObject) value, key);
                } else if (value instanceof JSONArray) {
                    // String items are all written under the same key, so the last one wins.
                    // Object items are flattened with the same prefix and no index, so later items
                    // overwrite matching keys.
                    JSONArray array = (JSONArray) value;
                    Iterator iterator1 = array.iterator();
                    while (iterator1.hasNext()) {
                        Object item = iterator1.next();
                        if (item instanceof String) {
                            resultMap.put(key,String.valueOf(item));
                        } else if (item instanceof JSONObject) {
                            flattenInto(resultMap,(JSONObject) item,key);
                        }
                    }
                } else if (value instanceof String  || value instanceof Number || value instanceof Boolean) {
                    resultMap.put(key,String.valueOf(value));
                } 
            }
        }
    }
}
