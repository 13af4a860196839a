/*
 * Item that carries a JSON payload, a name and a type on top of the id kept by ItemBase; the class
 * itself only writes these three fields.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class DataItem2 extends ItemBase {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;
    /**
     * Payload stored by setData; null is accepted and stored like any other value.
     */
    private JSONObject data;
    private String name;
    private String type;

    /**
     * The id is passed up to ItemBase, which keeps it in its public id field.
     */
    public DataItem2(long id) {
        super(id);
    }

    /**
     * When $ipChange is set, the call goes to it and the field is left untouched; the other
     * setters follow the same rule.
     */
    public void setData(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }
}
