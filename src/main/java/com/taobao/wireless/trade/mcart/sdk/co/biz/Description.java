/*
 * Wraps a JSON object and reads its "desc" and "pic" entries as strings.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

public class Description {

    private JSONObject data;

    /**
     * A null object throws IllegalStateException at once, so a new Description always has an
     * object to read from.
     */
    public Description(JSONObject data) {
        if (data == null) {
            throw new IllegalStateException();
        }
        this.data = data;
    }

    public String getDesc() {
        if (data == null) {
            return null;
        }
        return data.getString("desc");
    }

    public String getPic() {
        if (data == null) {
            return null;
        }
        return data.getString("pic");
    }

}
