/*
 * Loads a JSON table of per-item type mappings and answers lookups against it. The table comes
 * from the remote OrangeConfig namespace, or from a bundled asset when that is empty, and has the
 * shape {configItem: {type: value}}. load turns each inner object into a list of TypeItem pairs
 * stored in typeMap, and getTypeValue scans that list for a type match. Lookups made before load
 * return only the caller's default.
 */
package com.fenrinex.homeai.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.AssetUtils;

/**
 * 关于赞踩类型的配置项
 */
public class InteractionTypeConfig {

    /**
     * When this static hook is set, each method forwards its call and arguments to ipc$dispatch
     * and skips its own body; the same pattern repeats below.
     */
    public static transient volatile IpChange $ipChange;

    // 配置格式：{配置项: {类型: 值}}
    public final static String COMMENT_TYPE_TRANSFER = "community_transfer_types";

    /**
     * Namespace for the OrangeConfig lookup in load, with COMMENT_TYPE_TRANSFER as the key.
     */
    public final static String ORANGE_NAME_SPACE = "community";

    private InteractionTypeConfig() {
    }

    /**
     * Created eagerly; the private constructor keeps it the only instance, so every caller shares
     * one typeMap.
     */
    private static final InteractionTypeConfig instance = new InteractionTypeConfig();

    public static InteractionTypeConfig getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (InteractionTypeConfig) ipChange.ipc$dispatch("a.()Lcom/fenrinex/homeai/interaction/b;", new Object[0]);
        }
        return instance;
    }

    public final static String DEF_LIKE_RES_TYPE = ResTypeEnum.POST.getValue();

    public class TypeItem {
        public static transient volatile IpChange $ipChange;
        public String type;
        public String value;

        public TypeItem(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Filled only by load, which adds or replaces keys but never removes old ones.
     */
    private HashMap<String, List<TypeItem>> typeMap = new HashMap<>();

    public void load(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // With the empty-string default, a missing remote key and an empty remote value both fall
        // back to the asset file.
        String content = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, COMMENT_TYPE_TRANSFER, "");
        if (TextUtils.isEmpty(content)) {
            content = AssetUtils.readAssetText(context, "interaction_type_ref.json");
        }
        // Any parse failure is caught and printed; keys already put stay in typeMap.
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            for (String key : jsonObject.keySet()) {
                JSONObject obj = jsonObject.getJSONObject(key);
                typeMap.put(key, parseItems(obj));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private List<TypeItem> parseItems(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/List;", new Object[]{this, jsonObject});
        }
        List<TypeItem> list = new ArrayList<>();
        for (String key : jsonObject.keySet()) {
            list.add(new TypeItem(key, jsonObject.getString(key)));
        }
        return list;
    }

    /**
     * @param configItem     配置项
     * @param defaultType    要查找的赞踩态度
     * @param defaultTypeStr 未找到时返回的默认值
     * @return 配置中对应的类型值
     */
    public String getTypeValue(String configItem, InteractType defaultType, String defaultTypeStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/fenrinex/homeai/interaction/InteractType;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, configItem, defaultType, defaultTypeStr});
        }
        // Example: with {"a":{"like":"3"}} loaded, item "a" and an InteractType whose getValue()
        // is "LIKE" give "3", since the match ignores case; item "b" gives defaultTypeStr.
        if (!typeMap.containsKey(configItem)) {
            return defaultTypeStr;
        }
        List<TypeItem> list = typeMap.get(configItem);
        // The first matching entry wins; no match falls through to defaultTypeStr.
        for (TypeItem type : list) {
            if (defaultType.getValue().equalsIgnoreCase(type.type)) {
                return type.value;
            }
        }
        return defaultTypeStr;
    }
}
