/*
 * A request that carries one WWMessage through a Bundle. toBundle writes the base id and type,
 * then the message's class name, then the message's own fields. fromBundle reverses this: it loads
 * that class by name, creates it with its no-argument constructor and lets it read its fields.
 * checkArgs holds only when a message is present and accepts its own arguments. ipc$super lets
 * dispatched code call BaseReq's Bundle methods on an instance.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SendMessageReq extends BaseReq implements WWConstants {
    public static transient volatile IpChange $ipChange;
    private static final String OBJECT_IDENTIFY = "object_identify";
    private static final String TAG = "SendMessageReq";
    private WWMessage mMessage;

    public SendMessageReq(WWMessage message) {
        this.mMessage = message;
    }

    /**
     * Fills the id and message from a Bundle produced by toBundle.
     */
    public SendMessageReq(Bundle bundle) {
        fromBundle(bundle);
    }

    public SendMessageReq() {
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseReq
    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Type code 2, which BaseReq.toBundle writes under the shared command type key.
            return 2;
        }
        return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseReq
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        String string = bundle.getString(OBJECT_IDENTIFY);
        try {
            // The message class is recreated from the name stored by toBundle
            Class<? extends WWMessage> messageClass = Class.forName(string, false, SendMessageReq.class.getClassLoader()).asSubclass(WWMessage.class);
            // The message class needs an accessible no-argument constructor, or newInstance
            // throws.
            WWMessage message = messageClass.newInstance();
            this.mMessage = message;
            message.fromBundle(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseReq
    public void toBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no message set, the method throws before anything is written to the Bundle.
            if (this.mMessage != null) {
                super.toBundle(bundle);
                // fromBundle loads this fully qualified name, so Bundles written before a
                // WWMessage subclass is renamed or moved can no longer be read.
                bundle.putString(OBJECT_IDENTIFY, this.mMessage.getClass().getName());
                this.mMessage.toBundle(bundle);
                return;
            }
            throw new IllegalArgumentException("message is null");
        }
        ipChange.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    @Override // com.alibaba.mobileim.sdk.openapi.BaseReq
    public boolean checkArgs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WWMessage message = this.mMessage;
            if (message == null) {
                return false;
            }
            return message.checkArgs();
        }
        return ((Boolean) ipChange.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
    }

    // Lets patched code reach the superclass implementations
    public static Object ipc$super(SendMessageReq req, String methodName, Object... args) throws InstantReloadException {
        // Chooses by the hash of methodName: one value routes to BaseReq.toBundle, the other to
        // BaseReq.fromBundle, and any other value throws. Only the hash is compared, so a
        // different name with the same hash takes the same branch.
        int hashCode = methodName.hashCode();
        if (hashCode != -738107024) {
            if (hashCode == 864909985) {
                req.super$fromBundle((Bundle) args[0]);
                return null;
            }
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/mobileim/sdk/openapi/SendMessageReq"));
        }
        req.super$toBundle((Bundle) args[0]);
        return null;
    }

    /**
     * These private bridges let ipc$super call the BaseReq versions that this class's overrides
     * hide.
     */
    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
