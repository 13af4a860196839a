/*
 * Mirrors the "assistant" JSON object from setting-change notifications into a separate
 * per-account SharedPreferences store and offers static read and write access to individual
 * switches. write stores locally first and then pushes a one-key map through
 * UserSettingManager.write, which notifies this listener again; that map holds the "assistant" key
 * only when the written key is "assistant" itself.
 */
package com.taobao.message.chat.config.usersetting;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.custom.appfrm.JAVA8;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;

import java.util.HashMap;
import java.util.Map;

public class UserSettingSwitch implements UserSettingManager.SettingListener  {

    private static final String TAG = "UserSettingSwitch";

    private static final String USER_SWITCH_SETTING_SP = "MessageUserSetting";

    @Override
    public void settingChanged(Map<String, String> settings) {
        // Only the "assistant" entry is used; each value is stored through String.valueOf, so
        // nested values become text and null becomes "null".
        if (settings != null && settings.containsKey("assistant")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(settings.get("assistant"));
            } catch (Exception e) {
                MessageLog.e(TAG, Log.getStackTraceString(e));
            }
            // A parse failure leaves jsonObject null, so nothing is written.
            if (!CollectionUtil.isEmpty(jsonObject)) {

                JAVA8.forEach(jsonObject.entrySet(), entry -> writeSP(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
    }

    public static String read(String keyValue, String defaultValue) {
        return SharedPreferencesUtil.getStringSharedPreference(getSP(), keyValue, defaultValue);
    }

    /**
     * Takes a map of keys to default values and returns each key's stored value, or its default
     * when nothing is stored.
     */
    public static Map<String,String> readAll(Map<String, String> keys) {
        final Map<String, String> result = new HashMap<>();
        JAVA8.forEach(keys, entry -> result.put(entry.getKey(), read(entry.getKey(), entry.getValue())));
        return result;
    }

    public static void write(String key, String val) {
        writeSP(key, val);
        Map<String, String> map = new HashMap<>(1);
        map.put(key, val);
        UserSettingManager.getInstance().write(map);
    }

    /**
     * Writes entries one at a time, so each entry sends its own server request.
     */
    public static void writeAll(Map<String, String> data) {
        if (!CollectionUtil.isEmpty(data)) {
            JAVA8.forEach(data, entry -> write(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * 只灌入本地
     */
    private static void writeSP(String key, String val) {
        // apply writes to disk asynchronously, but the new value is visible to reads at once.
        Env.getApplication().getSharedPreferences(getSP(), Context.MODE_PRIVATE).edit().putString(key, val).apply();
    }

    private static String getSP() {
        // Uses a different file from UserSettingManager, with an underscore between the prefix and
        // the identifier.
        return USER_SWITCH_SETTING_SP+"_"+ TaoIdentifierProvider.getIdentifier();
    }

}
