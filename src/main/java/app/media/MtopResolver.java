/*
 * Prepares Mtop calls whose first params element is a JSON object. getKey returns that element's
 * api value as the auth key and also writes the app key into it. handle adds the login and auth
 * fields.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class MtopResolver implements Serializer<WeexRequest> {
    @Override
    public String getKey(WeexRequest request) {
        String apiName = null;

        if (request != null && request.params != null) {
            JSONObject param = request.params.getJSONObject(0);
            if (param == null) {
                return null;
            }

            apiName = param.getString("api");

            // getKey itself changes the params, so the appKey field is present even if handle
            // never runs.
            param.put("appKey", request.getAppKey());

            WopcLog.logInfo("[MtopDetector]", "mtop request api:" + apiName);
        }

        return apiName;
    }

    @Override
    public void handle(WeexRequest request) {
        if (request == null || request.params == null) {
            return;
        }

        JSONObject param = request.params.getJSONObject(0);
        if (param == null) {
            return;
        }

        if (request.needsLogin) {
            param.put("officialApp", true);
        }

        // authModule sets needsAuth from the auth dialog flag just before handle runs; the auth
        // block asks for UI and carries the request's domain.
        if (request.needsAuth) {
            String apiName = param.getString("api");

            try {
                JSONObject auth = new JSONObject();
                auth.put("openAppKey", request.getAppKey());
                auth.put("showUI", true);

                JSONObject authParams = new JSONObject();
                authParams.put("domain", request.getDomain());
                auth.put("authParams", authParams);

                param.put("auth", auth);
            } catch (Exception e) {
                WopcLog.logError("[MtopDetector]", "mtop request api:" + apiName, e);
            }
        }
    }
}
