/*
 * Handles mtop plugin calls whose methodParam holds a JSON request model. getKey parses the model
 * and uses its api name as the key. handle parses it again, sets officialApp when login is needed
 * and attaches an auth block when auth is needed. It then writes the re-serialized model back into
 * methodParam. Both methods change nothing when the context or names are missing or the JSON
 * parses to null.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.manager.WopcMtopManager;
import com.taobao.wopccore.wopcsdk.h5.WopcAuthContext;

/**
 * Mtop类插件：以mtop api名作为key，并按需补充授权参数
 */
public class MtopPluginHandler implements Serializer<WopcAuthContext> {
    

    @Override
    public String getKey(WopcAuthContext params) {
        if (params == null
                || TextUtils.isEmpty(params.params.apiName) || TextUtils.isEmpty(params.params.methodName)) {
            return null;
        }

        // The key is the mtop api name from the parameter JSON, not plugin.method, so a model
        // whose api is "x.y" yields key "x.y".
        WopcMtopManager.MtopRequestModel requestModel = JSON.parseObject(params.params.methodParam,
                WopcMtopManager.MtopRequestModel.class);
        if (requestModel == null) {
            return null;
        }
        return requestModel.api;
    }

    @Override
    public void handle(WopcAuthContext authContext) {
        if (authContext == null
                || TextUtils.isEmpty(authContext.params.apiName) || TextUtils.isEmpty(authContext.params.methodName)) {
            return;
        }

        WopcMtopManager.MtopRequestModel requestModel = JSON.parseObject(authContext.params.methodParam,
                WopcMtopManager.MtopRequestModel.class);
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
                // Produces {"openAppKey":appKey,"showUI":true,"authParams":{"domain":domain}} on
                // the model's auth field.
                authParams.put("openAppKey", authContext.getAppKey());
                authParams.put("showUI", true);
                JSONObject params = new JSONObject();
                params.put("domain", authContext.getDomain());
                authParams.put("authParams", params);
                requestModel.auth = authParams;
            } catch (Exception e) {
                WopcLog.logError("[MtopDetector]", "mtop request api:" + requestModel.api, e);
            }
        }

        // Runs even when neither flag is set, so methodParam is always rewritten as fastjson's
        // serialization of the parsed model.
        authContext.params.methodParam = JSON.toJSONString(requestModel);
    }


}
