/*
 * Maps legacy Tida API names onto bridge plugin calls. routeParams decides by full API name. The
 * mtop getter goes to the old mtop plugin's send, a few G* getters pass through unchanged, and
 * certain trade and AR calls become a navigation push. Any other Tida name is looked up in a
 * properties table that is loaded lazily from an asset into the shared static apiMap.
 * apiTypeToName separately turns an ApiType into its report name.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.wopccore.common.ApiType;
import com.taobao.wopccore.service.ServiceConfig;
import com.taobao.wopccore.wopcsdk.h5.WopcParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TidaApiAdapter {

    /**
     * Shared lookup table; it stays empty if loading fails, so the next call tries to load it
     * again.
     */
    private static Map<String, String> apiMap = new HashMap<String,String>();

    public static WopcParams resolveTidaApi(WopcParams params) {
        if (apiMap.isEmpty()) {
            try {
                apiMap = loadDefaultConfig();
            } catch (Exception e) {
                WopcLog.logError("TidaAdapterUtils", "tidaApi2JsbridgeApi getDefaultConfig error", e);
            }
        }
        // Null here also makes routeParams return null for Tida names.
        if (apiMap.isEmpty()) {
            return null;
        }
        String target = apiMap.get(params.getName());
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        // Values have the form "plugin.method": "A.b" sets apiName "A" and methodName "b", while
        // "Ab" or "A.b.c" fail the length check and give null.
        String [] apiLine = target.split("\\.");
        if (apiLine.length != 2) {
            return null;
        }

        params.apiName = apiLine[0];
        params.methodName = apiLine[1];
        return params;
    }

    /**
     * Reads the asset through the ServiceConfig service's context; the finally block closes the
     * stream even when load throws, and the IOException then reaches resolveTidaApi, which logs
     * it.
     */
    private static Map<String, String> loadDefaultConfig() throws IOException {
        Properties properties = new Properties();
        InputStream open = null;
        try {
            open = ServiceManager.getService(ServiceConfig.class).getContext()
                    .getResources().getAssets().open("wopc_h5_config_for_old_tida_version.properties");
            properties.load(open);
        } finally {
            if (open != null) {
                open.close();
            }
        }
        Map<String, String> dest = new HashMap<String, String>();
        // Copies into a String map, skipping null keys or values, so later lookups need no casts.
        for (Object key : properties.keySet()) {
            if (key == null) {
                continue;
            }
            Object value = properties.get(key);
            if (value == null) {
                continue;
            }
            dest.put(key.toString(), value.toString());
        }
        return dest;
    }

    public static String apiTypeToName(ApiType apiType) {
        // Only the listed types get a name; HTTP maps to "4", and any other value, including null,
        // maps to "99".
        if (ApiType.JSBRIDGE.equals(apiType)) {
            return "JS_BRIDGE_API";
        } else if (ApiType.WEEX_M.equals(apiType)) {
            return "WEEX_API";
        } else if (ApiType.WEEX_C.equals(apiType)) {
            return "WEEX_COMPONENT";
        } else if (ApiType.MTOP.equals(apiType)) {
            return "MTOP_API";
        } else if (ApiType.WINDMILL_API.equals(apiType)) {
            return "WINDMILL_API";
        } else if (ApiType.HTTP.equals(apiType)) {
            return "4";
        } else {
            return "99";
        }
    }

    public static WopcParams routeParams(WopcParams params) {
        String api = params.getName();
        if("Tida.server.getMtop".equals(api)){
            params.apiType = ApiType.MTOP;
            params.apiName = "OldWopcMtopPlugin";
            params.methodName = "send";
        } else
            if ("GCanvas.getGCanvas".equals(api) || "GMedia.getGMedia".equals(api)
                    || "GUtil.getGUtil".equals(api) || "Glue.getGlue".equals(api)) {
                //旧的gcanvas类api，参数保持不变
            } else
                //统一push api
                if ("Tida.trade.detail".equals(api) || "Tida.trade.detailCombo".equals(api)
                        || "Tida.AR.openMarker".equals(api) || "Tida.AR.openMarkerWithoutAR".equals(api)) {
                    // Serialized before the names are overwritten, so the pushed payload carries
                    // the call as it arrived.
                    String opt = JSON.toJSONString(params);
                    params.apiType = ApiType.JSBRIDGE;
                    params.apiName = "WopcNavPlugin";
                    params.methodName = "push";
                    params.methodParam = opt;
                } else
                //tida兼容
                if (api.startsWith("Tida")) {
                    // Reached only by Tida names not matched above; params becomes null when the
                    // table has no usable entry.
                    params.apiType = ApiType.JSBRIDGE;
                    params = resolveTidaApi(params);
                } else {
                    params.apiType = ApiType.JSBRIDGE;
                }
        return params;
    }
}
