/*
 * Reads and writes string-typed settings in the private SharedPreferences file "triver" and
 * refreshes that file from the remote config group "triver_sp_config". Every accessor reaches the
 * file through getAppContext, so each call throws a RuntimeException when RVEnvironmentService is
 * not registered. Long values are stored as decimal strings, so a key written by putLongValue must
 * be read with getLongValue.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.Map;
import java.util.Set;

public class ConfigStore {

    public static final String ORANGE_KEY_WINDMILL_DELETE_LIST = "_delete_list";

    public static void putLongValue(String key, long value) {
        Context context = getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("triver", Context.MODE_PRIVATE);
        preferences.edit().putString(key, value + "").apply();
    }

    public static long getLongValue(String key, long defaultValue) {
        long ret = defaultValue;
        Context context = getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("triver", Context.MODE_PRIVATE);
        // The default is also passed as a string, so a missing key parses back to defaultValue; a
        // stored non-numeric string such as "abc" also falls back to it.
        String storedValue = preferences.getString(key, defaultValue + "");
        try {
            ret = Long.parseLong(storedValue);
        } catch (Exception e) {

        }
        return ret;
    }

    private static Context getAppContext() {
        RVEnvironmentService service = RVProxy.get(RVEnvironmentService.class);
        if (service != null) {
            return service.getApplicationContext();
        }
        throw new RuntimeException("RVEnvironmentService is necessary");
    }

    public static void putStringValue(String key, String value) {
        Context context = getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("triver", Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, String defaultValue) {
        Context context = getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("triver", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }


    public static void syncConfigFromRemote() {
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        if (configProxy == null) {
            return;
        }
        Map<String, String> configMap = configProxy.getConfigsByGroup("triver_sp_config");
        if (configMap != null && !configMap.isEmpty()) {
            Context context = getAppContext();
            SharedPreferences preferences = context.getSharedPreferences("triver", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String remoteConfigVersion = configMap.get("_config_version");
            String localConfigVersion = preferences.getString("_config_version", "");
            // Writes only when either version is empty or the two differ; because _config_version
            // is itself in the map it gets stored with the rest, so an unchanged version skips the
            // next sync.
            if (TextUtils.isEmpty(remoteConfigVersion) || TextUtils.isEmpty(localConfigVersion) || !TextUtils.equals(remoteConfigVersion, localConfigVersion)) {
                String deleteList = null;
                if (configMap.containsKey(ORANGE_KEY_WINDMILL_DELETE_LIST)) {
                    // The delete list is taken out of the map first so it is not stored as a
                    // setting itself; its value is a JSON array of key strings.
                    deleteList = configMap.remove(ORANGE_KEY_WINDMILL_DELETE_LIST);
                }
                Set<String> keys = configMap.keySet();
                for (String key : keys) {
                    editor.putString(key, configMap.get(key));
                }
                if (!TextUtils.isEmpty(deleteList)) {
                    JSONArray tmpArray = JSON.parseArray(deleteList);
                    for (Object item : tmpArray) {
                        String key = (String) item;
                        // Only keys already present in the file are removed; all puts and removals
                        // are written in one asynchronous apply.
                        if (preferences.contains(key)) {
                            editor.remove(key);
                        }
                    }
                }
                editor.apply();
            }
        }
    }
}
