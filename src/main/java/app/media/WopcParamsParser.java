/*
 * Turns a bridge call's JSON string into WopcParams, returning null unless apiName, methodName and
 * an app key are all non-empty. Malformed JSON also yields null, because the exception leaves the
 * result unmarked as valid.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.wopcsdk.h5.WopcParams;

public class WopcParamsParser {

    public static WopcParams parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        boolean isValid = false;
        WopcParams result = new WopcParams();
        try {
            JSONObject jsonObject = JSONObject.parseObject(params);
            String apiName = jsonObject.getString("apiName");
            String methodName = jsonObject.getString("methodName");
            String appkey = jsonObject.getString("appKey");
            // The camel-case appKey is preferred and the lowercase appkey is a fallback, so
            // {"appkey":"k"} still supplies the key.
            if (TextUtils.isEmpty(appkey)) {
                appkey = jsonObject.getString("appkey");
            }
            result.eventName = jsonObject.containsKey("eventName") ? jsonObject.getString("eventName") : "";
            result.isAsync = jsonObject.getBooleanValue("isAsync");

            if (!TextUtils.isEmpty(apiName) && !TextUtils.isEmpty(methodName) && !TextUtils.isEmpty(appkey)) {
                result.apiName = apiName;
                result.methodName = methodName;
                result.appKey = appkey;
                Object object = jsonObject.get("methodParam");
                if (object instanceof JSONObject) {
                    JSONObject methodParam = (JSONObject) object;
                    // An object methodParam gets the resolved app key unless it already has one.
                    // It always receives eventName and isAsync before being re-serialized. A
                    // string methodParam is passed through unchanged, and anything else becomes
                    // "{}".
                    if (!methodParam.containsKey("appKey")) {
                        methodParam.put("appKey", appkey);
                    }
                    methodParam.put("eventName", result.getEventName());
                    methodParam.put("isAsync", Boolean.valueOf(result.isAsync));
                    result.methodParam = methodParam.toJSONString();
                } else if (object instanceof String) {
                    result.methodParam = (String) object;
                } else {
                    result.methodParam = "{}";
                }
                isValid = true;
            }
        } catch (Exception e) {
        }

        if (!isValid) {
            return null;
        }
        return result;
    }
}
