/*
 * Reads a named path and a 2D position: parseJson takes path and name as strings, and x and y as
 * floats from a nested position object. Overrides defer to the static $ipChange hook when it is
 * set; otherwise isEmpty reports the entry as not empty.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class PathPositionInfo extends DescModel2 {
    public static transient volatile IpChange $ipChange;
    public String name;
    public String path;
    /**
     * Coordinates from the position object; 0 when the key is missing there, since getFloatValue
     * falls back to 0.
     */
    public float x;
    public float y;

    public PathPositionInfo(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        this.path = jSONObject.getString("path");
        this.name = jSONObject.getString("name");
        // The input must contain a position object, because x and y are read from it without a
        // null check.
        JSONObject jSONObject2 = jSONObject.getJSONObject("position");
        this.x = jSONObject2.getFloatValue("x");
        this.y = jSONObject2.getFloatValue("y");
    }

    // Instant Run hook for superclass calls; this class exposes none
    public static Object ipc$super(PathPositionInfo instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/m"));
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // False without a hook, even if path and name are null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }
}
