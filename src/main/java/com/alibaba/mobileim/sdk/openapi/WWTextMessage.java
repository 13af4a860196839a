/*
 * Holds a plain text message of type 1 and copies its single string to and from an Android Bundle
 * after the base type field. Callers set the text, validate it with checkArgs and write it with
 * toBundle; fromBundle restores it. Each public method first hands off to the static $ipChange
 * handler when one is set, and ipc$super lets that handler call the WWMessage bundle methods.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WWTextMessage extends WWMessage {
    public static transient volatile IpChange $ipChange;

    private static final int TYPE = 1;

    private static final String TAG = "WWTextMessage";

    private static final String TEXT_MESSAGE_TEXT = "text_message_text";

    /**
     * Written by setText and the only field checkArgs examines.
     */
    private String mContent;

    public WWTextMessage() {
        super();
        this.mType = TYPE;
    }

    @Override
    public void fromBundle(final Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fromBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // Base read first: a null bundle throws, and a missing text key leaves mContent null,
        // which checkArgs rejects.
        super.fromBundle(bundle);
        mContent = bundle.getString(TEXT_MESSAGE_TEXT);
    }

    @Override
    public void toBundle(final Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.toBundle(bundle);
        bundle.putString(TEXT_MESSAGE_TEXT, mContent);
    }

    @Override
    public boolean checkArgs() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // Valid only for non-null text of 1 to 10240 characters; an empty string fails just like
        // null.
        if (mContent == null || mContent.length() == 0 || mContent.length() > 10240) {
            return false;
        }
        return true;
    }

    public void setText(final String text) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        mContent = text;
    }

    /**
     * Dispatches on the hash of methodName to the WWMessage toBundle or fromBundle with args[0] as
     * the bundle; unmatched names throw InstantReloadException.
     */
    public static Object ipc$super(WWTextMessage message, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -738107024:
                message.super$toBundle((Bundle) args[0]);
                return null;
            case 864909985:
                message.super$fromBundle((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/mobileim/sdk/openapi/WWTextMessage"));
        }
    }

    @Override
    public int getSupportVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getSupportVersion.()I", new Object[]{this})).intValue();
        }
        // Minimum protocol version checked by isSupportVersion; callers with a lower version are
        // refused.
        return 270;
    }

    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
