/*
 * Opens native or H5 pages from a WindVane bridge call. The arguments are parsed into WopcParams
 * and then turned into a NavParam; setting the nav name looks up NavConfigManager for the target
 * URI and the login flag. The final URL comes from placeholder substitution and a query string
 * built in getNavUri, except for "wangwang", which appends navParam as raw text. NavService opens
 * the URL, and the page gets "SUCCESS" or UNSUPPORTED_API depending on whether it opened.
 */
package com.taobao.wopccore.wopcsdk.h5.plugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.manager.NavConfigManager;
import com.taobao.wopccore.service.NavService;
import com.taobao.wopccore.wopcsdk.h5.WopcParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import app.media.ServiceManager;
import app.media.WopcParamsParser;

public class WopcNavPlugin extends WVApiPlugin {
    public static final String WV_API_NAME = "WopcNavPlugin";
    /**
     * An inner class, so instances can be made only through the plugin; changeParam is the only
     * code shown that creates them.
     */
    public class NavParam {
        public String navUri;
        public Boolean needLogin;
        public String navParam;

        private String navName;

        private NavParam() {
        }

        public String getNavName() {
            return navName;
        }
        /** Sets the name and fills navUri and needLogin from the matching nav config. */
        public void setNavName(String navName) {
            this.navName = navName;
            NavConfigManager.NavInfo navInfo = NavConfigManager.getInstance().getNavInfo(this.navName);
            // When no config matches, navUri and needLogin stay null, and getNavUri then returns
            // null.
            if (null != navInfo) {
                this.navUri = navInfo.getUrl();
                this.needLogin = navInfo.isH5();
            }
        }
    }

    /**
     * Nav config is refreshed each time a plugin instance is created, before execute can look up
     * any nav name.
     */
    public WopcNavPlugin() {
        NavConfigManager.getInstance().updateNavInfo();
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        String url = null;
        WopcParams wopcParams = WopcParamsParser.parseParams(params);
        NavParam navParam = changeParam(wopcParams);
        // A null NavParam is answered with PARAM_ERROR and a false return, the only path that does
        // not return true.
        if (null == navParam) {
            WVResult wvResult = new WVResult();
            wvResult.setResult("HY_FAILED");
            wvResult.setData(WopcError.ErrorType.PARAM_ERROR.toH5Json());
            callback.error(wvResult);
            return false;
        }

        if ("wangwang".equals(navParam.getNavName())) {
            // For "wangwang", the navParam text is appended to the configured URI as is, with no
            // placeholder or query handling.
            url = navParam.navUri + navParam.navParam;
        } else {
            url = getNavUri(navParam);
        }

        NavService navService = ServiceManager.getService(NavService.class);
        // The needLogin value does not change the call here, because both branches open the URL
        // the same way and report the same results.
        if (Boolean.TRUE.equals(navParam.needLogin)) {
            if (!navService.openUrl(url, true)) {
                callError(callback, WopcError.ErrorType.UNSUPPORTED_API);
            } else {
                callSuccess(callback, "SUCCESS");
            }
        } else {
            if (!navService.openUrl(url, true)) {
                callError(callback, WopcError.ErrorType.UNSUPPORTED_API);
            } else {
                callSuccess(callback, "SUCCESS");
            }
        }
        return true;
    }

    private void callSuccess(WVCallBackContext callback, String result) {
        WVResult wvResult = new WVResult();
        try {
            // The success payload is a JSON object {"result": result}.
            wvResult.setData(new JSONObject().put("result", result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.success(wvResult);
    }

    private void callError(WVCallBackContext callback, WopcError.ErrorType errorType) {
        WVResult wvResult = new WVResult();
        wvResult.setResult("HY_FAILED");
        wvResult.setData(errorType.toH5Json());
        callback.error(wvResult);
    }

    public NavParam changeParam(WopcParams wopcParams) {
        NavParam navParam = new NavParam();
        // methodParam is parsed up front, but the parsed object is used only for names other than
        // the four fixed ones.
        com.alibaba.fastjson.JSONObject params = com.alibaba.fastjson.JSONObject.parseObject(wopcParams.methodParam);
        // For these four method names, the method name itself is the nav name and the whole
        // methodParam string becomes navParam.
        if ("detail".equals(wopcParams.methodName) || "detailCombo".equals(wopcParams.methodName) ||
                "openMarker".equals(wopcParams.methodName) || "openMarkerWithoutAR".equals(wopcParams.methodName)) {
            navParam.setNavName(wopcParams.methodName);
            navParam.navParam = wopcParams.methodParam;
        } else {
            if (params == null) {
                return null;
            }
            // Other calls must carry a JSON methodParam with navName and navParam fields; one that
            // does not parse gives null and the PARAM_ERROR reply.
            navParam.setNavName(params.getString("navName"));
            navParam.navParam = params.getString("navParam");
        }
        return navParam;
    }

    private String getNavUri(NavParam navParam) {
        String targetUrl = navParam.navUri;
        // A missing URI or missing parameters returns the configured URI unchanged, which may be
        // null.
        if (TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(navParam.navParam)) {
            return targetUrl;
        }

        com.alibaba.fastjson.JSONObject params = JSON.parseObject(navParam.navParam);
        // Parameters that parse to null or to an empty object give a null URL.
        if (params == null || params.size() <= 0) {
            return null;
        }

        StringBuilder urlBuilder = new StringBuilder();
        Set<String> keys = params.keySet();
        // Each key either fills its "<key>" placeholder in the URI or becomes a query pair. For
        // example, the URI "page/<id>" with {"id":"5","from":"a"} becomes "page/5?from=a".
        for (String key : keys) {
            String token = "<" + key + ">";
            if (targetUrl.contains(token)) {
                targetUrl = targetUrl.replace(token, params.getString(key));
            } else {
                urlBuilder.append(key).append("=").append(params.getString(key)).append("&");
            }
        }

        String uriParams = urlBuilder.toString();
        // Removes the trailing "&" left by the last query pair, checked on a snapshot of the
        // builder.
        if (uriParams.endsWith("&")) {
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }

        // The "?" is added only when at least one key did not match a placeholder.
        if (urlBuilder.length() > 0) {
            urlBuilder.insert(0, "?");
        }

        targetUrl = targetUrl + urlBuilder.toString();
        return targetUrl;
    }

    /**
     * Unlike getNavUri, pairs with an empty key or value are skipped, and it returns "" for null
     * or empty input.
     */
    private String getUriParamString(com.alibaba.fastjson.JSONObject params) {
        StringBuilder urlBuilder = new StringBuilder();
        if (params == null || params.size() <= 0) {
            return "";
        }

        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.getString(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            urlBuilder.append(key).append("=").append(value).append("&");
        }

        String uriParams = urlBuilder.toString();
        if (uriParams.endsWith("&")) {
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }

        if (urlBuilder.length() > 0) {
            urlBuilder.insert(0, "?");
        }
        return urlBuilder.toString();
    }
}
