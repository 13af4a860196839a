/*
 * Wraps one extra text line: parseJson reads extraText, resolveElement stores the element the
 * superclass resolves in elementRef, and isEmpty judges emptiness from the superclass's
 * getContent() rather than from extraText. Every override defers to the static $ipChange hook when
 * it is set, and ipc$super lets that hook reach the superclass resolveElement.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;
import app.media.NoticeComponent;

public class ExtraTextInfo extends DescModel2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by resolveElement when no hook is installed; the hook path does not update it.
     */
    public NoticeComponent elementRef;
    public String extraText;

    public ExtraTextInfo(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override // app.media.DescModel2
    public void parseJson(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            return;
        }
        this.extraText = jSONObject.getString("extraText");
    }

    @Override // app.media.DescModel2
    public NoticeComponent resolveElement() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (NoticeComponent) ipChange.ipc$dispatch("e.()Ltb/bzk;", new Object[]{this});
        }
        // Storing the result before returning it lets later readers of elementRef reuse it without
        // resolving again.
        this.elementRef = super.resolveElement();
        return this.elementRef;
    }

    @Override // app.media.DescModel2
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        // Empty when getContent() returns null or an empty value; extraText itself is not
        // consulted.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getContent() == null || getContent().isEmpty() : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    // Instant Run hook: forwards the superclass resolveElement call, rejects anything else
    public static Object ipc$super(ExtraTextInfo instance, String methodName, Object... args) throws InstantReloadException {
        // Only a method name whose hashCode equals this one constant is accepted; any other name
        // ends in an InstantReloadException carrying the name and its hash.
        if (methodName.hashCode() != 768187879) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/k"));
        }
        return instance.superResolveElement();
    }

    /**
     * A static method cannot call super on another object, so this private helper gives ipc$super
     * access to DescModel2's resolveElement, skipping the override above.
     */
    private NoticeComponent superResolveElement() {
        return super.resolveElement();
    }
}
