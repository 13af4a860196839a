/*
 * Holds a title-and-picture entry: parseJson copies title and picUrl from a fastjson object, and
 * isEmpty answers false unless the static $ipChange hook is set, in which case each override
 * delegates to the hook.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class TitlePicInfo extends DescModel2 {
    public static transient volatile IpChange $ipChange;
    public String picUrl;
    public String title;

    public TitlePicInfo(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        // Either key may be absent; getString then leaves that field null, and nothing here checks
        // it.
        this.title = jSONObject.getString("title");
        this.picUrl = jSONObject.getString("picUrl");
    }

    // Instant Run hook for superclass calls; this class exposes none
    public static Object ipc$super(TitlePicInfo instance, String methodName, Object... args) throws InstantReloadException {
        // Any name ends here, and the exception message carries the name and its hashCode.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/h"));
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // The entry does not count as empty without a hook, even when both title and picUrl are
        // null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }
}
