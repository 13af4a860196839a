/*
 * Wraps a value sent over the JS bridge with a type tag (NUMBER, String, JSON or WSON) and an
 * optional key. The two- and three-argument constructors store the type and data as given. The
 * one-argument constructor chooses the tag from the runtime type of the value and converts numbers
 * and objects to match.
 */
package com.taobao.weex.bridge;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.utils.WXJsonUtils;

public class WXJSObject {
    public static transient volatile IpChange $ipChange;
    public static final int NUMBER = 1;
    public static final int String = 2;
    public static final int JSON = 3;
    public static final int WSON = 4;
    /**
     * After the one-argument constructor this is a Double, a String or a JSON string; the other
     * constructors leave it exactly as passed.
     */
    public Object data;
    public int type;
    public String key;

    public WXJSObject (int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public WXJSObject (int type, Object data, String key) {
        this.type = type;
        this.data = data;
        this.key = key;
    }

    /**
     * Integer 5 becomes Double 5.0 with type 1; Float 0.1f widens to 0.10000000149011612. Null
     * becomes the empty string with type 2, and no path here sets WSON.
     */
    public WXJSObject (Object sourceData) {
        if (sourceData == null) {
            this.type = 2;
            this.data = "";
        } else {
            this.data = sourceData;
            if (sourceData instanceof Integer) {
                this.type = 1;
                this.data = Double.valueOf((double) ((Integer) sourceData).intValue());
            } else if (sourceData instanceof Double) {
                this.type = 1;
            } else if (sourceData instanceof Float) {
                this.type = 1;
                this.data = Double.valueOf(((Float) sourceData).doubleValue());
            } else if (sourceData instanceof String) {
                this.type = 2;
            } else if (sourceData instanceof Object) {
                this.type = 3;
                this.data = WXJsonUtils.fromObjectToJSONString(sourceData, true);
            }
        }
    }
}
