/*
 * Base for the message types: it keeps the integer type code that each subclass sets in its
 * constructor and writes and reads it under one bundle key. Validation and the minimum protocol
 * version are left to subclasses. The subclass bundle methods call these before handling their own
 * keys.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class WWMessage {
    public static transient volatile IpChange $ipChange;

    private static final String MESSAGE_TYPE = "message_type";

    /**
     * Set by each subclass constructor and overwritten by fromBundle with the stored value.
     */
    public int mType;

    public int getType() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return this.mType;
    }

    public boolean isSupportVersion(int protocolVersion) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isSupportVersion.(I)Z", new Object[]{this, new Integer(protocolVersion)})).booleanValue();
        }
        // True when the given version is at least the subclass minimum; with a minimum of 270, 270
        // gives true and 269 gives false.
        if (protocolVersion >= getSupportVersion()) {
            return true;
        }
        return false;
    }

    public abstract boolean checkArgs();

    public void fromBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        if (bundle == null) {
            throw new IllegalArgumentException("bundle null");
        }
        // Bundle.getInt gives 0 when the key is absent, so a bundle without it sets mType to 0
        // rather than the subclass's code.
        this.mType = bundle.getInt(MESSAGE_TYPE);
    }

    public abstract int getSupportVersion();

    public void toBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        if (bundle == null) {
            throw new IllegalArgumentException("bundle null");
        }
        bundle.putInt(MESSAGE_TYPE, this.mType);
    }
}
