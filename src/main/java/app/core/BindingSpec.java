/*
 * Holds one spec's settings as public fields that callers read and write directly. The constructor
 * starts enabled and visible as true; bidirectional starts false and every reference field starts
 * null.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class BindingSpec extends RuntimeHolder {
    public static transient volatile IpChange $ipChange;
    public boolean bidirectional;
    public JSONObject defaults;
    public boolean enabled;
    public JSONObject initialValues;
    public String name;
    public Map<String, Object> options;
    public JSONArray transitions;
    public String type;
    public boolean visible;

    public BindingSpec() {
        this.enabled = true;
        this.visible = true;
    }
}
