/*
 * Reads the OrangeConfig groups "triver_app_info_sync" and "triver_common_config" and pushes their
 * parsed values into AcceleratorCenter. startSync applies the current app-info group once and then
 * registers a listener for both groups. Later updates are routed by group name: the app-info
 * group's importantList JSON becomes the important configs, and the common group's second limits
 * become the sync and async maximum times. Parse failures are logged and leave the earlier
 * settings in place.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.center.AcceleratorConfig;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.List;
import java.util.Map;

public class AppInfoConfigSync {
    public static transient volatile IpChange $ipChange;
    public static final String GROUP_TRIVER_APP_INFO_SYNC = "triver_app_info_sync";
    public static final String KEY_TRIVER_IMPORTANT = "importantList";
    public static final String KEY_TRIVER_MAX_ASYNC_SECONDS = "maxAsyncSeconds";
    public static final String KEY_TRIVER_MAX_SYNC_SECONDS = "maxSyncSeconds";
    /**
     * The listener ignores the map it receives and re-reads the whole group from OrangeConfig;
     * updates for any other group name are dropped.
     */
    private static com.taobao.orange.d configListener = new com.taobao.orange.d() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onConfigUpdate(String groupName, Map<String, String> map) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, groupName, map});
            } else if (AppInfoConfigSync.GROUP_TRIVER_APP_INFO_SYNC.equals(groupName)) {
                AppInfoConfigSync.syncAppInfo(OrangeConfig.getInstance().getConfigs(AppInfoConfigSync.GROUP_TRIVER_APP_INFO_SYNC));
            } else if ("triver_common_config".equals(groupName)) {
                AppInfoConfigSync.syncCommonConfig(OrangeConfig.getInstance().getConfigs("triver_common_config"));
            }
        }
    };

    public static void syncAppInfo(Map map) {
        updateImportantList(map);
    }

    public static void syncCommonConfig(Map map) {
        updateLoadSeconds(map);
    }

    public static void startSync(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // Only the app-info group is applied at startup; common-config values reach
        // AcceleratorCenter only when the listener fires.
        updateImportantList(OrangeConfig.getInstance().getConfigs(GROUP_TRIVER_APP_INFO_SYNC));
        OrangeConfig.getInstance().registerListener(new String[]{GROUP_TRIVER_APP_INFO_SYNC, "triver_common_config"}, configListener, false);
    }

    private static void updateImportantList(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/util/Map;)V", new Object[]{map});
        } else if (map != null && !map.isEmpty()) {
            String importantJson = map.get(KEY_TRIVER_IMPORTANT);
            if (!TextUtils.isEmpty(importantJson)) {
                try {
                    // Expects a JSON array of ConfigItem objects; the anonymous TypeReference
                    // subclass keeps the generic element type for fastjson. For example, "[]"
                    // gives an empty list, which is still passed on.
                    List<AcceleratorConfig.ConfigItem> list = JSONObject.parseObject(importantJson, new TypeReference<List<AcceleratorConfig.ConfigItem>>() {
                        public static transient volatile IpChange $ipChange;
                    });
                    // A null parse result, such as from the JSON literal null, is ignored.
                    if (list != null) {
                        com.alibaba.triver.center.AcceleratorCenter.setImportantConfigs(list);
                    }
                } catch (Exception e) {
                    RVLogger.e("AriverTriver:AppInfoCenter", "updateConfig parse error", e);
                }
            }
        }
    }

    private static void updateLoadSeconds(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/util/Map;)V", new Object[]{map});
        } else if (map != null && !map.isEmpty()) {
            try {
                String asyncText = map.get(KEY_TRIVER_MAX_ASYNC_SECONDS);
                String syncText = map.get(KEY_TRIVER_MAX_SYNC_SECONDS);
                // -1 marks a missing key. For example, maxSyncSeconds "5" with no maxAsyncSeconds
                // calls setMaxTimes(5, -1).
                long syncSeconds = -1;
                // Non-numeric text throws NumberFormatException, which the catch below logs; if
                // either value fails to parse, neither is applied.
                long asyncSeconds = TextUtils.isEmpty(asyncText) ? -1 : Long.parseLong(asyncText);
                if (!TextUtils.isEmpty(syncText)) {
                    syncSeconds = Long.parseLong(syncText);
                }
                com.alibaba.triver.center.AcceleratorCenter.setMaxTimes(syncSeconds, asyncSeconds);
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "updateLoadSeconds error", e);
            }
        }
    }
}
