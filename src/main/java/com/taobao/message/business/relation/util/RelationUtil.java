/*
 * Reads the relation bizType rule from the business config key "relationBizTypeRule", a JSON
 * object that maps names to string lists, and offers lookups on it. Each public method re-reads
 * and re-parses the config on every call, and nothing is cached. The single-chat lookup falls back
 * to a fixed default list when the config has no non-empty entry for it.
 */
package com.taobao.message.business.relation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.util.ConfigCenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * feature：use to get Relation Orange Config
 */
public class RelationUtil {

    /**
     * 获取 bizType 配置，配置为空或解析失败时返回空 Map
     */
    public static Map<String, List<String>> getOrangeRelationBizType() {
        Map<String, List<String>> result = new HashMap<>();
        // The default is the empty string, so a missing key takes the same path as an empty value
        // and yields the empty map.
        String bizTypeJson = ConfigCenterManager.getBusinessConfig("relationBizTypeRule", "");
        MessageLog.e("RelationUtil", "bizTypeJson " + bizTypeJson);
        if (!TextUtils.isEmpty(bizTypeJson)) {
            try {
                // The anonymous TypeReference keeps the generic Map<String, List<String>> type for
                // fastjson at runtime. Text that is not JSON of that shape throws, and the method
                // falls through to the empty map.
                Map<String, List<String>> map = JSON.parseObject(bizTypeJson, new TypeReference<Map<String, List<String>>>() {
                });
                return map;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取指定 key 的 bizType 配置
     */
    public static List<String> getBizTypeList(String key) {
        Map<String, List<String>> map = getOrangeRelationBizType();
        List<String> bizTypeList = null;
        if (map != null) {
            // Gives null when the key is absent, so callers must check for null.
            bizTypeList = map.get(key);
        }
        return bizTypeList;
    }

    /**
     * 获取单聊支持的 bizType 配置，未配置时使用默认列表
     */
    public static List<String> getIMSingleBizTypeList() {
        Map<String, List<String>> map = getOrangeRelationBizType();
        List<String> bizTypeList = new ArrayList<>();
        if (map != null) {
            List<String> list = map.get("im_single_support_bizType");
            // A present but empty list is treated as unset and falls back to the defaults instead
            // of being returned as empty.
            if (list != null && list.size() > 0) {
                bizTypeList.addAll(list);
                return bizTypeList;
            }
        }
        // Default bizTypes used when the config has nothing usable for
        // "im_single_support_bizType". A fresh list is built on each call, so callers may change
        // it.
        bizTypeList.add("10001");
        bizTypeList.add("10002");
        bizTypeList.add("10003");
        bizTypeList.add("10004");
        bizTypeList.add("10005");
        bizTypeList.add("10008");
        bizTypeList.add("10009");
        bizTypeList.add("10010");
        bizTypeList.add("10011");
        return bizTypeList;
    }

}
