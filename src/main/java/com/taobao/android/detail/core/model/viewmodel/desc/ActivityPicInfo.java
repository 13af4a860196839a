/*
 * Holds the data for an activity picture entry: parseJson copies four string fields out of a
 * fastjson object, and isEmpty decides whether the entry counts as empty. Each overridden method
 * first checks the static $ipChange hook and, when one is set, hands the call to it instead of
 * running its own body.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class ActivityPicInfo extends DescModel2 {
    public String actPicUrl;
    public static transient volatile IpChange $ipChange;
    /**
     * Width and height ratios are kept as the raw strings read from JSON; nothing here parses or
     * checks them.
     */
    public String heightRatio;
    public String jumpUrl;
    public String widthRatio;

    public ActivityPicInfo(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        // A missing key leaves the matching field null, since fastjson's getString returns null
        // for an absent key.
        this.actPicUrl = jSONObject.getString("actPicUrl");
        this.jumpUrl = jSONObject.getString("jumpUrl");
        this.widthRatio = jSONObject.getString("widthRatio");
        this.heightRatio = jSONObject.getString("heightRatio");
    }

    // Instant Run hook for superclass calls; this class exposes none
    public static Object ipc$super(ActivityPicInfo instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/i"));
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // Without a hook this answers false, so an activity picture is not treated as empty even
        // when actPicUrl is null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }
}
