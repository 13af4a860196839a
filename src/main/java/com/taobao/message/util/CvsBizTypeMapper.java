/*
 * Resolves a business-type key string to a Types record (conversation type, entity type, data
 * source) by reading a JSON map from remote configuration, with a built-in default map as
 * fallback. preload parses that map once, seeds a shared static cache with four keys, and
 * registers a callback that re-reads the map when a new config version arrives and refreshes every
 * key already cached. getTypesFromBizType serves hits from the cache and fills misses by parsing
 * the config again. getTypesFromBizTypeAllowDegrade falls back to fixed numeric ranges when that
 * lookup yields null. Lookups work without preload, but the refresh callback exists only once
 * preload has run.
 */
package com.taobao.message.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.HashMap;
import java.util.Map;

public class CvsBizTypeMapper {

    /**
     * Target of the JSON binding: each value object in the map is serialized back to text and
     * parsed into this class, so its field names must match the JSON keys exactly.
     */
    public static class Types {
        /**
         * The default JSON stores this as a quoted string such as "1"; the parser converts it to
         * int when binding.
         */
        public int cvsType;
        public String entityType;
        public String dataSourceType;
    }

    /**
     * Key used both with ConfigCenterManager in the lookups and with OrangeConfig.getConfig in the
     * refresh callback, so both read the same map.
     */
    private static final String KEY_CVS_BIZ_TYPE = "cvsBizTypeMap";
    /**
     * Used whenever the config centre has no value for the key. Its top-level keys are bizType
     * strings and are matched exactly, so "010001" would not find the "10001" entry. For example,
     * key "10006" binds to cvsType 2, entityType "U" and dataSourceType "im_cc".
     */
    public static final String CVS_BIZ_TYPE_DEFAULT = "{\n" +
            "    \"0\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"1\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"2\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"3\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"4\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"5\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"6\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"7\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"8\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"9\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"11\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"12\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"13\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"14\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"15\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"16\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"17\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"18\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"19\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"G\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10001\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10002\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10003\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10004\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10005\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10006\": {\n" +
            "        \"cvsType\": \"2\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10007\": {\n" +
            "        \"cvsType\": \"3\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10008\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10009\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10010\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10011\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"10012\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"11001\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_bc\"\n" +
            "    },\n" +
            "    \"12001\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_dingtalk\"\n" +
            "    },\n" +
            "    \"13000\": {\n" +
            "        \"cvsType\": \"4\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    },\n" +
            "    \"20000\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"PU\",\n" +
            "        \"dataSourceType\": \"imba\"\n" +
            "    },\n" +
            "    \"20001\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"PU\",\n" +
            "        \"dataSourceType\": \"imba\"\n" +
            "    },\n" +
            "    \"20003\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"PU\",\n" +
            "        \"dataSourceType\": \"imba\"\n" +
            "    },\n" +
            "    \"20004\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"PU\",\n" +
            "        \"dataSourceType\": \"imba\"\n" +
            "    },\n" +
            "    \"20007\": {\n" +
            "        \"cvsType\": \"0\",\n" +
            "        \"entityType\": \"PU\",\n" +
            "        \"dataSourceType\": \"imba\"\n" +
            "    },\n" +
            "    \"-1\": {\n" +
            "        \"cvsType\": \"1\",\n" +
            "        \"entityType\": \"U\",\n" +
            "        \"dataSourceType\": \"im_cc\"\n" +
            "    }\n" +
            "}";

    /**
     * Shared by preload, the refresh callback and getTypesFromBizType. The callback and the lookup
     * lock on this map instance. Entries may hold null when a key was missing from the config at
     * lookup time.
     */
    private static Map<String, Types> typesCache = new HashMap<>();

    /**
     * Must run before the callback can keep cached entries in sync with later config pushes. Until
     * then, the cache only changes on lookup misses.
     */
    public static void preload() {
        // Falls back to CVS_BIZ_TYPE_DEFAULT when no remote value is present, so the seeded keys
        // normally have entries.
        JSONObject object = JSON.parseObject(ConfigCenterManager.getDataConfig(KEY_CVS_BIZ_TYPE, CVS_BIZ_TYPE_DEFAULT));
        Map<String, Object> map = object.getInnerMap();
        if (map != null && !map.isEmpty()) {
            // The map value is a nested JSON object. Serializing it and parsing it back is how it
            // gets bound to Types.
            typesCache.put("10001", JSON.parseObject(JSON.toJSONString(map.get("10001")), Types.class));
            typesCache.put("0", JSON.parseObject(JSON.toJSONString(map.get("0")), Types.class));
            typesCache.put("11001", JSON.parseObject(JSON.toJSONString(map.get("11001")), Types.class));
            typesCache.put("12001", JSON.parseObject(JSON.toJSONString(map.get("12001")), Types.class));
        }

        // The callback listens on the mpm_data_switch namespace and only rewrites keys already in
        // typesCache. New keys that appear in the config are added only later, by lookup misses.
        OrangeConfig.getInstance().registerListener(new String[]{"mpm_data_switch"}, new d() {
            @Override
            public void onConfigUpdate(String s, Map<String, String> map) {
                String version = map.get("configVersion");
                // Ignores a notification whose configVersion equals the last one handled, and any
                // notification flagged fromCache with a value other than "false". For example, two
                // pushes both carrying version "7" trigger one refresh.
                if (!version.equals(sLastVersion) && (map.get("fromCache") == null || "false".equals(map.get("fromCache")))) {
                    sLastVersion = version;
                    // Reads from the namespace named in the notification, with the built-in
                    // default if that key is absent. An empty result leaves the cache untouched.
                    String cvsBizTypeMap = OrangeConfig.getInstance().getConfig(s, KEY_CVS_BIZ_TYPE, CVS_BIZ_TYPE_DEFAULT);
                    if (!TextUtils.isEmpty(cvsBizTypeMap)) {
                        JSONObject object = JSON.parseObject(cvsBizTypeMap);
                        Map<String, Object> map1 = object.getInnerMap();
                        if (map1 != null && !map1.isEmpty()) {
                            synchronized (typesCache) {
                                // Each put replaces the value of a key already in the map, so the
                                // key set being iterated does not change during the loop. A key
                                // missing from the new config becomes whatever binding a
                                // serialized null produces.
                                for (Map.Entry<String, Types> entry : typesCache.entrySet()) {
                                    typesCache.put(entry.getKey(), JSON.parseObject(JSON.toJSONString(map1.get(entry.getKey())), Types.class));
                                }
                            }
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Returns the cached entry if the key is present at all, even when the stored value is null.
     * Otherwise it parses the whole config map, binds the entry for bizType, and caches the result
     * under that key, null included, so repeated misses for an unknown key do not re-parse.
     * Holding the cache lock throughout keeps this from interleaving with the refresh callback.
     */
    @Nullable
    public static Types getTypesFromBizType(String bizType) {
        synchronized (typesCache) {
        if (typesCache.containsKey(bizType)) {
            return typesCache.get(bizType);
        }
        JSONObject object = JSON.parseObject(ConfigCenterManager.getDataConfig(KEY_CVS_BIZ_TYPE, CVS_BIZ_TYPE_DEFAULT));
        Map<String, Object> map = object.getInnerMap();
        // A null or empty map returns null without caching, so the next call for the same key
        // parses the config again.
        if (map != null && !map.isEmpty()) {
            Types types = JSON.parseObject(JSON.toJSONString(map.get(bizType)), Types.class);
            typesCache.put(bizType, types);
            return types;
        } else {
            return null;
        }
        }
    }

    /**
     * 优雅降级
     *
     * @param bizType 业务类型
     * @return Types
     */
    @Nullable
    public static Types getTypesFromBizTypeAllowDegrade(String bizType) {
        System.currentTimeMillis();
        // Config entries always take precedence; the ranges below only apply when the lookup gives
        // null.
        Types types = getTypesFromBizType(bizType);
        if (types == null) {
            types = new Types();
            // bizType must be a decimal integer string. Anything else throws NumberFormatException
            // here, and a null bizType fails as well.
            int typeValue = Integer.valueOf(bizType);
            // Covers 10000 to 10999, e.g. "10500" gives im_cc, cvsType 1, entity "U", matching the
            // configured 10001 to 10005 entries.
            if (typeValue >= 10000 && typeValue < 11000) {
                types.dataSourceType = "im_cc";
                types.cvsType = 1;
                types.entityType = "U";
            } else if (typeValue >= 0 && typeValue < 10000) {
                types.dataSourceType = "im_cc";
                types.cvsType = 0;
                types.entityType = "G";
            } else if (typeValue >= 11000 && typeValue < 12000) {
                types.dataSourceType = "im_bc";
                types.cvsType = 0;
                types.entityType = "U";
            } else if (typeValue >= 12000 && typeValue < 13000) {
                types.dataSourceType = "im_dingtalk";
                types.cvsType = 0;
                types.entityType = "U";
            } else if (typeValue >= 20000 && typeValue < 30000) {
                types.dataSourceType = "imba";
                types.cvsType = 0;
                types.entityType = "P";
            } else {
                types = null;
            }
        }

        return types;
    }

    /**
     * Holds the configVersion of the last notification the callback acted on. Starting at "0"
     * means a first push with version "0" is ignored.
     */
    private static String sLastVersion = "0";

}
