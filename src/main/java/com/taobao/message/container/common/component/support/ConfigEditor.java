/*
 * Collects per-business ComponentConfigurableInfo entries, writes them into a Bundle as
 * serializable extras, and reads one back. Every key carries the "editor#" prefix on both sides,
 * so callers pass the bare business name, e.g. "chat" is stored and read as "editor#chat".
 */
package com.taobao.message.container.common.component.support;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.kit.util.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigEditor {

    private static final String PREFIX =  "editor#";

    private Map<String,ComponentConfigurableInfo> map;

    public ConfigEditor(){
        this.map = new HashMap<>();
    }

    /**
     * Empty business names and null infos are ignored; a repeated name overwrites the earlier
     * info.
     */
    public void addConfig(String biz, ComponentConfigurableInfo info){
        if(!TextUtils.isEmpty(biz) && info != null)
        map.put(PREFIX+biz,info);
    }

    public void addConfigs(Map<String,ComponentConfigurableInfo> map){
        if(!CollectionUtil.isEmpty(map)) {
            // The parameter shadows the field, hence this.map; entries are copied without the
            // empty or null checks addConfig applies.
            JAVA8.forEach(map, (entry) -> {
                this.map.put(PREFIX + entry.getKey(), entry.getValue());
            });
        }
    }

    public void bindConfigs(Bundle bundle){
        if(bundle != null && !CollectionUtil.isEmpty(map)) {
            for (Map.Entry<String,ComponentConfigurableInfo> entry : map.entrySet()) {
                bundle.putSerializable(entry.getKey(),entry.getValue());
            }
        }
    }

    /**
     * The bundle must be non-null; a missing key returns null.
     */
    public static ComponentConfigurableInfo getConfig(Bundle bundle, String key){
        return (ComponentConfigurableInfo) bundle.getSerializable(PREFIX+key);
    }

}
