/*
 * Translates calls made under old Tida-style API names into the current API type, apiName and
 * methodName. resolveParams picks a case by full name: one name becomes an MTOP send on
 * OldWopcMtopPlugin, four graphics plugin names pass through unchanged, four trade and AR names
 * are wrapped into a WopcNavPlugin.push call, and other Tida names are looked up in a properties
 * asset that maps old names to "apiName.methodName". The asset is loaded into a static map on a
 * lookup made while the map is empty, then reused. toApiTypeName is a separate mapping from
 * ApiType to a type label.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.common.ApiType;
import com.taobao.wopccore.service.AppContextProvider;
import com.taobao.wopccore.wopcsdk.h5.WopcParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 旧版 Tida API 适配器 — 判定 API 类型并映射参数。
 */
public class TidaApiAdapter {
    public static transient volatile IpChange $ipChange;

    /** Tida 旧版 API 名到新版 apiName.methodName 的映射表 */
    private static Map<String, String> legacyConfig = new HashMap<>();

    /**
     * 根据 API 名决定 apiType，并对部分旧版 API 改写 apiName / methodName。
     *
     * @param params H5 侧传入的原始参数
     * @return 处理后的参数（Tida 前缀映射失败时为 null）
     */
    public static WopcParams resolveParams(WopcParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WopcParams) ipChange.ipc$dispatch("b.(Lcom/taobao/wopccore/wopcsdk/h5/WopcParams;)Lcom/taobao/wopccore/wopcsdk/h5/WopcParams;", new Object[]{params});
        }
        // getName must not return null, because startsWith is called on the name below.
        String name = params.getName();
        if ("Tida.server.getMtop".equals(name)) {
            params.apiType = ApiType.MTOP;
            params.apiName = "OldWopcMtopPlugin";
            params.methodName = "send";
        } else if ("GCanvas.getGCanvas".equals(name) || "GMedia.getGMedia".equals(name) || "GUtil.getGUtil".equals(name) || "Glue.getGlue".equals(name)) {
            // 这些插件保持原参数不变
        } else if ("Tida.trade.detail".equals(name) || "Tida.trade.detailCombo".equals(name) || "Tida.AR.openMarker".equals(name) || "Tida.AR.openMarkerWithoutAR".equals(name)) {
            // 转交 WopcNavPlugin.push，原参数序列化后作为 methodParam
            String jStr = JSON.toJSONString(params);
            // jStr was captured before these writes, so methodParam carries the original name and
            // values; e.g. a "Tida.trade.detail" call becomes WopcNavPlugin.push with the old
            // params as its JSON argument.
            params.apiType = ApiType.JSBRIDGE;
            params.apiName = "WopcNavPlugin";
            params.methodName = "push";
            params.methodParam = jStr;
        } else if (name.startsWith("Tida")) {
            // Tida 前缀：从 legacyConfig 映射表查正确的 apiName/methodName
            params.apiType = ApiType.JSBRIDGE;
            // The result replaces params, so an unmapped Tida name makes resolveParams return null
            // even though apiType was set on the original object.
            params = mapLegacyParams(params);
        } else {
            // 其余一律按 JSBRIDGE 处理
            params.apiType = ApiType.JSBRIDGE;
        }

        // The GCanvas, GMedia, GUtil and Glue names get no apiType here, unlike every other
        // branch, so they keep whatever apiType the caller set.
        return params;
    }

    /**
     * 按配置表将 Tida 旧版 API 名映射为 apiName / methodName。
     *
     * @param params 旧版 API 参数
     * @return 映射后的参数，映射失败返回 null
     */
    public static WopcParams mapLegacyParams(WopcParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WopcParams) ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/wopcsdk/h5/WopcParams;)Lcom/taobao/wopccore/wopcsdk/h5/WopcParams;", new Object[]{params});
        }
        // Load failures are only logged; the map stays empty and the method returns null.
        if (legacyConfig.isEmpty()) {
            try {
                legacyConfig = loadLegacyConfig();
            } catch (Exception e) {
                WopcLogger.error("TidaAdapterUtils", "tidaApi2JsbridgeApi getDefaultConfig error", e);
            }
        }
        WopcParams newApiParams = null;
        if (!legacyConfig.isEmpty()) {
            String target = legacyConfig.get(params.getName());
            if (!TextUtils.isEmpty(target)) {
                // Only targets with exactly one dot are used: "A.b" sets apiName "A" and
                // methodName "b", while "A.b.c" or "A" leaves params unchanged and returns null.
                String[] apiParams = target.split("\\.");
                if (apiParams.length == 2) {
                    params.apiName = apiParams[0];
                    params.methodName = apiParams[1];
                    newApiParams = params;
                }
            }
        }
        return newApiParams;
    }

    /**
     * ApiType 转为对应的字符串标识。
     */
    public static String toApiTypeName(ApiType apiType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/common/ApiType;)Ljava/lang/String;", new Object[]{apiType});
        }
        // Any ApiType not listed, including null, maps to "99".
        return ApiType.JSBRIDGE.equals(apiType) ? "JS_BRIDGE_API"
                : ApiType.WEEX_M.equals(apiType) ? "WEEX_API"
                : ApiType.WEEX_C.equals(apiType) ? "WEEX_COMPONENT"
                : ApiType.MTOP.equals(apiType) ? "MTOP_API"
                : ApiType.WINDMILL_API.equals(apiType) ? "WINDMILL_API"
                : ApiType.HTTP.equals(apiType) ? "4"
                : "99";
    }

    /**
     * Reads the properties asset through the application obtained from AppContextProvider and
     * copies each entry with a non-null key and value as strings.
     */
    private static Map<String, String> loadLegacyConfig() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[0]);
        }
        Properties configProperties = new Properties();
        InputStream in = null;
        try {
            in = ServiceManager.getService(AppContextProvider.class).getApplication().getResources().getAssets().open("wopc_h5_config_for_old_tida_version.properties");
            configProperties.load(in);
            // The stream is closed here on success; the catch closes it on failure and rethrows,
            // so mapLegacyParams sees the error.
            if (in != null) {
                in.close();
            }
            Map<String, String> result = new HashMap<>();
            for (Object key : configProperties.keySet()) {
                if (key != null) {
                    Object value = configProperties.get(key);
                    if (value != null) {
                        result.put(key.toString(), value.toString());
                    }
                }
            }
            return result;
        } catch (Throwable th) {
            if (in != null) {
                in.close();
            }
            throw th;
        }
    }
}
