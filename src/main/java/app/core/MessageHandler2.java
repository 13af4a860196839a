/*
 * A Handler bound to the Looper passed to its constructor. Its handleMessage either forwards to
 * $ipChange when that is set or falls back to Handler's own handleMessage, so it adds no message
 * handling of its own.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MessageHandler2 extends Handler {

    public static transient volatile IpChange $ipChange;

    public MessageHandler2(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
        } else {
            super.handleMessage(msg);
        }
    }

    // Lets patched code reach the superclass implementation
    public static Object ipc$super(MessageHandler2 handler, String s, Object... os) throws InstantReloadException {
        // Only handleMessage is reachable this way; any other descriptor string throws
        // InstantReloadException with the string and its hash.
        switch (s.hashCode()) {
            case 673877017:
                handler.super$handleMessage((Message) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/clp"));
        }
    }

    private void super$handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
