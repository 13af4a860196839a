/*
 * Holds the parameters for a cloud compose call; append writes a resource URL into the param JSON
 * text and returns the updated text.
 */
package com.taobao.taopai.business.cloudcompositor.request;

import android.support.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CloudComposeParams {

    public String inputParamKey;
    public String source;
    public String type;
    public String param;

    public CloudComposeParams() {

    }

    /**
     * Puts the value into the param JSON under inputParamKey; a dotted key
     * ("outer.inner") places it in a nested object.
     */
    public String append(String resourceUrl) {
        try {
            String[] keys = inputParamKey.split("\\.");
            JSONObject jsonObject = new JSONObject(param);

            if (keys.length == 1) {
                jsonObject.put(keys[0], resourceUrl);
            } else if (keys.length == 2) {
                JSONObject itemObj = new JSONObject();
                itemObj.put(keys[1], resourceUrl);
                jsonObject.put(keys[0], itemObj);
            }
            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached when param is not valid JSON text.
        return "";
    }

}
