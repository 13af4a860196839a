/*
 * Request contract taking either named arguments in a map or positional ones in a list, with the
 * JSON reply delivered to a Callback2.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public interface DataRequester {

    interface Callback2 {
        void onResult(JSONObject callback2);
    }

    void request(HashMap<String, Object> requestArg, Callback2 callback);
    void request(ArrayList<Object> requestParams, Callback2 callback);
}
