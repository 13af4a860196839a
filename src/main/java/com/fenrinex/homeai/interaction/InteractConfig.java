/*
 * Holds interaction settings as a two-level table taken from the remote "community" configuration
 * or, when that is empty, from a bundled JSON asset. loadConfig fills the table, and until it runs
 * resolveValue returns the caller's default. Each top-level JSON key holds a list of ConfigEntry
 * pairs, and resolveValue picks a value by that key plus an InteractType. Each method hands the
 * call to $ipChange when that field is set.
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
import java.util.Set;

import app.core.ResourceUtils2;

public class InteractConfig {
    public static transient volatile IpChange $ipChange;
    public static final String ORANGE_NAME_SPACE = "community";
    public static final String COMMENT_TYPE_TRANSFER = "community_transfer_types";
    public static final String DEF_LIKE_RES_TYPE = ResTypeEnum.POST.getValue();
    /**
     * Maps each outer JSON key to its inner pairs; loadConfig only adds or replaces keys and never
     * clears the map.
     */
    private HashMap<String, List<ConfigEntry>> entries = new HashMap<>();
    public class ConfigEntry {
        public static transient volatile IpChange $ipChange;
        public String key, value;
        public ConfigEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private static final InteractConfig instance = new InteractConfig();

    private InteractConfig() {

    }

    public static InteractConfig getInstance(){
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange
                ? (InteractConfig) ipChange.ipc$dispatch("a.()Lcom/fenrinex/homeai/interaction/b;", new Object[0])
                : instance;
    }

    public void loadConfig(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            // An empty default sends control to the asset fallback when the remote key has no
            // value.
            String string = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, COMMENT_TYPE_TRANSFER, "");
            if (TextUtils.isEmpty(string)) {
                string = ResourceUtils2.readAsset(context,"interaction_type_ref.json");
            }
            try {
                // Expected shape: {"outerKey": {"like": "value", ...}, ...}.
                JSONObject jsonObject = JSON.parseObject(string);
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject(key);
                    entries.put(key, parseEntries(jsonObject1));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private List<ConfigEntry> parseEntries(JSONObject object){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<ConfigEntry>) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/List;",
                    new Object[]{this, object});
        }
        List<ConfigEntry> list = new ArrayList<>();
        Set<String> keys = object.keySet();
        for (String k : keys) {
            // Values are read as strings, so a numeric 1 is stored as "1".
            list.add(new ConfigEntry(k, object.getString(k)));
        }
        return list;
    }

    public String resolveValue(String key, InteractType type, String defaultValue){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/fenrinex/homeai/interaction/InteractType;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, key, type, defaultValue});
        }
        // Example: after loading {"comment": {"LIKE": "x"}}, resolveValue("comment",
        // InteractType.LIKE, "d") returns "x" because "like" matches "LIKE" ignoring case; an
        // unknown key or type returns "d".
        if(entries.containsKey(key)){
            List<ConfigEntry> entries1 = entries.get(key);
            for (ConfigEntry configEntry : entries1) {
                // The first matching pair in list order wins; type must not be null.
                if (type.getValue().equalsIgnoreCase(configEntry.key)) {
                    return configEntry.value;
                }
            }
        }
        return defaultValue;
    }
}
