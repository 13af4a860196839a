/*
 * Event type built from a JSON object; its getParam returns null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class JsonParam extends BaseEvent{

    public JsonParam(JSONObject jsonObject){
    }

    @Override
    public Object getParam() {
        return null;
    }
}
