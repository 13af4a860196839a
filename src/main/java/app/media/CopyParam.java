/*
 * Event for the copy action whose payload is the text in the params field value, null if params is
 * null or lacks it.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class CopyParam extends BaseEvent {

    private String text;
    public CopyParam(JSONObject params) {
        if (params != null){
            this.text = params.getString("value");
        }
    }
    @Override
    public Object getParam() {
        return text;
    }
}
