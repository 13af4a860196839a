/*
 * Builds a login-required request for subscription data keyed by an app id and a scene, and turns
 * raw response bytes into JSON. SubscriptionRequest supplies the API name, version and parameter
 * map. The constructor hands it and a result callback to the ConfigRequest base. The two overrides
 * decode success and failure bodies in the same way.
 */
package app.core;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * request subscribe payload accord to app id / scene
 *
 */
public class SubscriptionClient extends ConfigRequest {

    public SubscriptionClient(SubscriptionRequest request, ResultCallback<JSONObject, JSONObject> resultCallback) {
        super(request, resultCallback);
    }


    /**
     * Decodes the body as UTF-8 JSON. A decoding or parse exception is logged and null is returned
     * instead of being thrown.
     */
    @Override
    public JSONObject configSuccessResponse(byte[] bytes) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            RVLogger.e("SubscriptionClient", "configSuccessResponse error", e);
        }
        return jsonObject;
    }

    @Override
    public JSONObject configFailureResponse(byte[] bytes) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            RVLogger.e("SubscriptionClient", "configFailureResponse error", e);
        }
        return jsonObject;
    }


    public static class SubscriptionRequest extends com.alibaba.triver.kit.api.model.RequestParams {

        private String appId;
        private String scene;

        public SubscriptionRequest(String appId, String scene) {
            this.api = "mtop.taobao.miniapp.message.subscription";
            version = "1.0";
            this.appId = appId;
            this.scene = scene;
            this.needLogin = true;
            this.needEcode = true;

        }

        /**
         * Only appId and scene are sent as parameters, and a null value is still stored under its
         * key.
         */
        @Override
        public Map<String, Object> toMap() {
            Map<String, Object> params = new HashMap<>();
            params.put("appId", appId);
            params.put("scene", scene);
            return params;
        }

    }

}
