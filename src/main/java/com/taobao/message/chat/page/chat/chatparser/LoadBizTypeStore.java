/*
 * Caches a bizType per target id in shared preferences, as a JSON string under a key made of a
 * fixed prefix plus the target id. put writes an object holding the bizType and the given name;
 * get parses it back and wraps it in an outer object keyed by the target id, so target id "t1"
 * yields {"t1":{...}}. A missing or empty entry, or text that fails to parse, gives null.
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.support.annotation.Nullable;

import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.kit.util.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadBizTypeStore {
    private static final String SP_NAMESPACE = "compat_mapping_ccode_biztype_targetid";
    private static final String SP_KEY = "compat_ccode_mapping";
    @Nullable
    public static JSONObject get(String targetId){
        String result = SharedPreferencesUtil.getStringSharedPreference(SP_NAMESPACE,SP_KEY+targetId,"");
        if(TextUtils.isEmpty(result)){
            return null;
        }else{
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject finalJSONObject = new JSONObject();
                finalJSONObject.put(targetId,jsonObject);
                return finalJSONObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static void put(String targetId,int bizType,String biztypeName){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType",bizType);
            // The name is stored under the key "targetId", which readers of the inner object must
            // use.
            jsonObject.put("targetId",biztypeName);
            SharedPreferencesUtil.addStringSharedPreference(SP_NAMESPACE,SP_KEY+targetId,jsonObject.toString());
        } catch (JSONException e) {
            // A JSON failure is only printed, and nothing is written.
            e.printStackTrace();
        }
    }
}
