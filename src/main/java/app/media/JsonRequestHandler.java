/*
 * Asynchronous handler contract: it takes a list of parameters and reports a JSON object through
 * the callback; StateHub.registerCallback passes such handlers on to EventBuffer.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public interface JsonRequestHandler {
    void handleRequest(ArrayList<Object> params, JsonResultCallback callback);

    interface JsonResultCallback{
        void onResult(JSONObject result);
    }
}
