/*
 * Follows the same flow as the newer mtop handler, but for the older parameter format read through
 * OldWopcMtopPlugin.parseParam. The key is the model's mtopApi. handle sets officialApp when login
 * is needed, attaches an authParam block when auth is needed, and serializes the model back into
 * methodParam. A null context, empty names or a null parse result leave the request untouched.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.wopcsdk.h5.WopcAuthContext;
import com.taobao.wopccore.wopcsdk.h5.plugin.OldWopcMtopPlugin;

/**
 * 旧版Mtop类插件：以mtop api名作为key，并按需补充授权参数
 */
public class OldMtopPluginHandler implements Serializer<WopcAuthContext> {


    @Override
    public String getKey(WopcAuthContext params) {
        if (params == null
                || TextUtils.isEmpty(params.params.apiName) || TextUtils.isEmpty(params.params.methodName)) {
            return null;
        }

        // A null parse result means the call gets no key.
        OldWopcMtopPlugin.MtopApiParam requestModel = OldWopcMtopPlugin.parseParam(params.params.methodParam);
        if (requestModel == null) {
            return null;
        }
        return requestModel.mtopApi;
    }

    @Override
    public void handle(WopcAuthContext authContext) {
        if (authContext == null
                || TextUtils.isEmpty(authContext.params.apiName) || TextUtils.isEmpty(authContext.params.methodName)) {
            return;
        }

        OldWopcMtopPlugin.MtopApiParam requestModel = OldWopcMtopPlugin.parseParam(authContext.params.methodParam);
        if (requestModel == null) {
            return;
        }
        if (authContext.needsLogin) {
            requestModel.officialApp = true;
        }
        if (authContext.needsAuth) {
            JSONObject authParams = null;
            try {
                authParams = new JSONObject();
                // Builds {"openAppKey":appKey,"showUI":true,"authParams":{"domain":domain}} as the
                // model's authParam.
                authParams.put("openAppKey", authContext.getAppKey());
                authParams.put("showUI", true);
                JSONObject params = new JSONObject();
                params.put("domain", authContext.getDomain());
                authParams.put("authParams", params);
                requestModel.authParam = authParams;
                authContext.params.methodParam = JSON.toJSONString(requestModel);
            } catch (Exception e) {
                WopcLog.logError("[MtopDetector]", "mtop request api:" + requestModel.mtopApi, e);
            }
        }

        // Runs whether or not the auth block threw, so once parsing succeeds methodParam holds the
        // serialized model, including authParam if it was set.
        authContext.params.methodParam = JSON.toJSONString(requestModel);
    }

}
