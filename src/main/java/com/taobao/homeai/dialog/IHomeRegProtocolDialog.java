/*
 * Specialises the library registration-protocol dialog by supplying the app's own layout resource
 * for its content; all other behaviour comes from the base class.
 */
package com.taobao.homeai.dialog;

import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class IHomeRegProtocolDialog extends RegProtocolDialog {
    public static transient volatile IpChange $ipChange;

    public IHomeRegProtocolDialog() {
    }

    @Override // com.ali.user.mobile.login.ui.RegProtocolDialog
    public int getLayoutContent() {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the patched instance supplies the layout id, boxed as a Number
        // and unboxed here.
        if ((ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getLayoutContent.()I", new Object[]{this})).intValue();
        }
        return R.layout.ihome_user_protocol;
    }

    /**
     * No super calls are registered here, so this method always throws InstantReloadException
     * whatever name it receives.
     */
    public static Object ipc$super(IHomeRegProtocolDialog dialog, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/dialog/IHomeRegProtocolDialog"));
    }
}
