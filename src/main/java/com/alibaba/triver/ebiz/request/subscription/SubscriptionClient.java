/*
 * Describes a login-required call to the mtop.taobao.miniapp.message.subscription API, version
 * 1.0, and turns its raw response bytes into fastjson objects. SubscriptionParams carries the app
 * id and scene and exposes them through toMap as the two request parameters. SubscriptionClient
 * hands those params to ProxyRequest2 together with a ResultCallback typed on JSONObject for both
 * outcomes. Its parseResponse and extractData overrides both decode the bytes as UTF-8 JSON,
 * through the success parser and the failure parser respectively. The parsing methods and toMap
 * first check their class's static $ipChange hook and, when it is set, return whatever
 * ipc$dispatch yields instead of running their own body.
 */
package com.alibaba.triver.ebiz.request.subscription;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

/**
 * 订阅消息Request类
 */
public class SubscriptionClient extends ProxyRequest2 {

    /**
     * Static hot-patch hook; while it is null, every instance runs its own method bodies.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Decodes the bytes as UTF-8 and parses them as a JSON object. Any exception, including a
     * malformed payload or a null array, is logged and becomes a null result instead of
     * propagating.
     */
    public JSONObject parseSuccessResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("a.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, bytes});
        }
        try {
            return JSONObject.parseObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            RVLogger.e("SubscriptionClient", "configSuccessResponse error", e);
            return null;
        }
    }

    /**
     * Same decoding as parseSuccessResponse, but failures log under their own message; a parse
     * error likewise yields null.
     */
    public JSONObject parseFailureResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("b.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, bytes});
        }
        try {
            return JSONObject.parseObject(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            RVLogger.e("SubscriptionClient", "configFailureResponse error", e);
            return null;
        }
    }

    public SubscriptionClient(SubscriptionParams subscriptionParams, ResultCallback<JSONObject, JSONObject> resultCallback) {
        super(subscriptionParams, resultCallback);
    }

    // Hot-patch super-call bridge; no super calls are registered, so every lookup fails.
    public static Object ipc$super(SubscriptionClient client, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/alibaba/triver/ebiz/request/subscription/SubscriptionClient"));
    }

    /**
     * Request parameters whose constructor fixes the API name, version and login requirement, so
     * the caller supplies only the app id, bundle and scene.
     */
    public static class SubscriptionParams extends RequestParams {
        public static transient volatile IpChange $ipChange;
        private String scene;

        public SubscriptionParams(String appId, Bundle bundle, String scene) {
            super(appId, bundle);
            this.api = "mtop.taobao.miniapp.message.subscription";
            this.version = "1.0";
            this.scene = scene;
            this.needLogin = true;
        }

        @Override
        public Map<String, Object> toMap() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Map) ipChange.ipc$dispatch("toMap.()Ljava/util/Map;", new Object[]{this});
            }
            // Only appId and scene are sent; a null scene is still put into the map, as a null
            // value.
            HashMap hashMap = new HashMap();
            hashMap.put("appId", getAppId());
            hashMap.put("scene", this.scene);
            return hashMap;
        }

        // Hot-patch super-call bridge; no super calls are registered, so every lookup fails.
        public static Object ipc$super(SubscriptionParams params, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()),
                    "com/alibaba/triver/ebiz/request/subscription/SubscriptionClient$SubscriptionParams"));
        }
    }

    /**
     * Delegates to parseSuccessResponse, so the returned Object is a JSONObject, or null when
     * parsing fails.
     */
    @Override
    public Object parseResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("d.([B)Ljava/lang/Object;", new Object[]{this, bytes}) : parseSuccessResponse(bytes);
    }

    /**
     * Delegates to parseFailureResponse, so the returned Object is a JSONObject, or null when
     * parsing fails.
     */
    @Override
    public Object extractData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("c.([B)Ljava/lang/Object;", new Object[]{this, bytes}) : parseFailureResponse(bytes);
    }
}
