package app.media;

import com.alibaba.fastjson.JSONObject;

/**
 * Data callback interface.
 *
 * Executes callback after asynchronous data loading.
 *
 */
public interface IDataCallback {

    /**
     * Not an IService, so a callback is passed with each call and never registered.
     */
    void onSuccess(JSONObject data);

    void onFailure(JSONObject errorInfo);
}
