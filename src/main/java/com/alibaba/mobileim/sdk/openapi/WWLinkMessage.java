/*
 * Holds a message of type 6 made of a link and a text, and copies it to and from an Android Bundle
 * under two keys after the base type field. Callers set both strings, check them with checkArgs
 * and write them with toBundle; fromBundle restores them. When the static $ipChange is set, each
 * public method forwards to it instead of running its body, and ipc$super exposes the WWMessage
 * bundle methods to that handler.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WWLinkMessage extends WWMessage {
    public static transient volatile IpChange $ipChange;

    private static final int TYPE = 6;

    private static final String TAG = "WWLinkMessage";

    private static final String LINK_MESSAGE_LINK = "link_message_link";
    private static final String LINK_MESSAGE_TEXT = "link_message_text";

    private String mLink;
    private String mText;

    public WWLinkMessage() {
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
        // Runs the base read first so a null bundle throws before either key is read; missing keys
        // give null fields, which checkArgs then rejects.
        super.fromBundle(bundle);
        mLink = bundle.getString(LINK_MESSAGE_LINK);
        mText = bundle.getString(LINK_MESSAGE_TEXT);
    }

    public void setLink(final String link) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
            return;
        }
        mLink = link;
    }

    public void setText(final String text) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        mText = text;
    }

    @Override
    public void toBundle(final Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toBundle.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.toBundle(bundle);
        bundle.putString(LINK_MESSAGE_LINK, mLink);
        bundle.putString(LINK_MESSAGE_TEXT, mText);
    }

    @Override
    public boolean checkArgs() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("checkArgs.()Z", new Object[]{this})).booleanValue();
        }
        // Both strings are required, and each passes only if non-null with a length from 1 to
        // 10240; for example, a 10240-character link passes and a 10241-character one fails.
        if (mLink == null || mLink.length() == 0 || mLink.length() > 10240) {
            return false;
        }
        if (mText == null || mText.length() == 0 || mText.length() > 10240) {
            return false;
        }
        return true;
    }

    /**
     * Runs the WWMessage toBundle or fromBundle chosen by the hash of methodName, passing args[0]
     * as the bundle; any other name throws InstantReloadException.
     */
    public static Object ipc$super(WWLinkMessage message, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -738107024:
                message.super$toBundle((Bundle) args[0]);
                return null;
            case 864909985:
                message.super$fromBundle((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/mobileim/sdk/openapi/WWLinkMessage"));
        }
    }

    @Override
    public int getSupportVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getSupportVersion.()I", new Object[]{this})).intValue();
        }
        // Protocol versions below 270 make isSupportVersion return false for this type.
        return 270;
    }

    private void super$fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
    }

    private void super$toBundle(Bundle bundle) {
        super.toBundle(bundle);
    }
}
