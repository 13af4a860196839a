/*
 * Callback pair receiving a JSON object when a data request succeeds or fails.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

public interface DataCallback2 {

    void onSuccess(JSONObject jsonObject);

    void onFailure(JSONObject jsonObject);

}
