/*
 * Holds an icon-and-title entry: parseJson copies five string fields, the icon URL, title,
 * subtitle, tips and jump URL, from a fastjson object, while isEmpty and resolveElement have fixed
 * answers unless the static $ipChange hook is set. When the hook is present each override
 * delegates to it and returns its result.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;
import app.media.NoticeComponent;

public class IconTitleInfo extends DescModel2 {
    public static transient volatile IpChange $ipChange;
    public String iconUrl;
    public String jumpUrl;
    public String subTitle;
    public String tips;
    public String title;

    public IconTitleInfo(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        // getString returns null for a missing key, so any subset of these fields may stay null;
        // none is required.
        this.iconUrl = jSONObject.getString("iconUrl");
        this.title = jSONObject.getString("title");
        this.subTitle = jSONObject.getString("subTitle");
        this.tips = jSONObject.getString("tips");
        this.jumpUrl = jSONObject.getString("jumpUrl");
    }

    // Instant Run hook for superclass calls; this class exposes none
    public static Object ipc$super(IconTitleInfo instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/l"));
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // Without a hook the entry is not empty, whatever the parsed fields hold.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    @Override // app.media.DescModel2
    public NoticeComponent resolveElement() {
        IpChange ipChange = $ipChange;
        // Without a hook this returns null instead of calling DescModel2's resolveElement, so no
        // element is resolved for this entry; ipc$super accepts no name, so a hook cannot reach
        // the superclass version either.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? null : (NoticeComponent) ipChange.ipc$dispatch("e.()Ltb/bzk;", new Object[]{this});
    }
}
