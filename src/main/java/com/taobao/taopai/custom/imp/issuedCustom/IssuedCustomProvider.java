/*
 * Customizer provider whose four lifecycle callbacks do nothing while the static $ipChange hook is
 * unset. In that case onLoaded and onRelease return at once, and onGetCustomizer and getBizName
 * return null. When the hook is set, each callback passes its arguments to the hook and casts the
 * result to its declared type.
 */
package com.taobao.taopai.custom.imp.issuedCustom;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

public class IssuedCustomProvider extends AbstractCustomizerProvider {
    public static transient volatile IpChange $ipChange;

    /**
     * No superclass call is mapped here, so this always throws InstantReloadException with the
     * name and its hash code.
     */
    public static Object ipc$super(IssuedCustomProvider provider, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/custom/imp/issuedCustom/IssuedCustomProvider"));
    }

    @Override // com.taobao.taopai.custom.api.AbstractCustomizerProvider
    public void onLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("onLoaded.()V", new Object[]{this});
        }
    }

    @Override // com.taobao.taopai.custom.api.AbstractCustomizerProvider
    public TaopaiCustomizer onGetCustomizer(int customizerCode) {
        // Without the hook, every customizerCode yields null, so callers get no customizer from
        // this provider. getBizName below likewise yields null.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (TaopaiCustomizer) ipChange.ipc$dispatch("onGetCustomizer.(I)Lcom/taobao/taopai/custom/api/TaopaiCustomizer;", new Object[]{this, Integer.valueOf(customizerCode)});
    }

    @Override // com.taobao.taopai.custom.api.AbstractCustomizerProvider
    public void onRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("onRelease.()V", new Object[]{this});
        }
    }

    @Override // com.taobao.taopai.custom.api.AbstractCustomizerProvider
    public String getBizName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        }
        return (String) ipChange.ipc$dispatch("getBizName.()Ljava/lang/String;", new Object[]{this});
    }
}
