/*
 * Dial event whose payload is the phone string read from params; the field is public and stays
 * null when params is null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class DialParam extends BaseEvent {

    public String phone;
    public DialParam(JSONObject params) {
        if (params != null){
            this.phone = params.getString("phone");
        }
    }

    @Override
    public Object getParam() {
        return phone;
    }
}
