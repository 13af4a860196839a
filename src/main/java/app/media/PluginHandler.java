/*
 * Receives the data of plugins whose name matches getName, as dispatched by PluginManager2.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public interface PluginHandler {

    String getName();

    void handleData(JSONObject jsonObject);
}
