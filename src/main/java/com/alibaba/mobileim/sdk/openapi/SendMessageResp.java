/*
 * A response with type code 2 that adds no fields of its own. fromBundle and toBundle defer to
 * BaseResp, and checkArgs always accepts. ipc$super routes dispatched calls to BaseResp's Bundle
 * methods by the hash of the method name.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SendMessageResp extends BaseResp {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.mobileim.sdk.openapi.BaseResp
    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Always 2, replacing BaseResp's stored type; SendMessageReq also uses type 2.
            return 2;
        }
        return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
    }

    /**
     * Restores the type, id and error fields from a Bundle written by BaseResp.toBundle.
     */
    public SendMessageResp(Bundle bundle) {
        fromBundle(bundle);
    }

    public SendMessageResp() {
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseResp
    public void fromBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.fromBundle(bundle);
        } else {
            ipChange.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseResp
    public void toBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.toBundle(bundle);
        } else {
            ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseResp
    public boolean checkArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // There are no fields of its own to check, so any state passes.
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
    }

    // Lets patched code reach the superclass implementations
    public static Object ipc$super(SendMessageResp resp, String methodName, Object... args) throws InstantReloadException {
        // Routes the same way as SendMessageReq.ipc$super: one hash reaches BaseResp.toBundle, the
        // other BaseResp.fromBundle. Anything else throws InstantReloadException naming this
        // class.
        int hashCode = methodName.hashCode();
        if (hashCode != -738107024) {
            if (hashCode == 864909985) {
                resp.super$fromBundle((Bundle) args[0]);
                return null;
            }
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/mobileim/sdk/openapi/SendMessageResp"));
        }
        resp.super$toBundle((Bundle) args[0]);
        return null;
    }

    /**
     * These bridges let ipc$super reach the BaseResp methods that this class overrides.
     */
    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
