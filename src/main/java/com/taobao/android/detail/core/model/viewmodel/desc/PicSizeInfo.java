/*
 * Models a picture with its pixel size: parseJson reads picUrl and a nested size object, then
 * forces a 1 by 1 size when either side is missing or not positive. isEmpty depends on picUrl
 * alone, and getLabel switches to the group label once the entry has children. Overrides pass the
 * call to the static $ipChange hook when it is set.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class PicSizeInfo extends DescModel2 {
    public static transient volatile IpChange $ipChange;
    public int height;
    public String picUrl;
    public int width;

    public PicSizeInfo(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        this.picUrl = jSONObject.getString("picUrl");
        JSONObject jSONObject2 = jSONObject.getJSONObject("size");
        // The size object is optional; when it is absent, height and width keep their earlier
        // values, which are 0 on a fresh instance.
        if (jSONObject2 != null) {
            this.height = jSONObject2.getIntValue("height");
            this.width = jSONObject2.getIntValue("width");
        }
        // Both sides reset together so a real side is never paired with a placeholder; for example
        // size {height: 300, width: 0}, or no size at all, ends as 1 by 1, while {300, 200} is
        // kept.
        if (this.height <= 0 || this.width <= 0) {
            this.height = 1;
            this.width = 1;
        }
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // TextUtils.isEmpty treats both null and "" as empty, so a picture without a URL counts as
        // empty whatever its size.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? TextUtils.isEmpty(this.picUrl) : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    @Override // app.media.DescModel2
    public String getLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("p_.()Ljava/lang/String;", new Object[]{this});
        } else if (children.size() > 0) {
            // Appending "" turns groupLabel into a String.
            return groupLabel + "";
        } else {
            return label;
        }
    }

    // Instant Run hook for superclass calls; this class exposes none
    public static Object ipc$super(PicSizeInfo instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/g"));
    }
}
