/*
 * A Handler whose handleMessage only defers to Handler's default, so it adds no handling of its
 * own. ipc$super gives dispatched code a way to reach that super method.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DelayHandler extends Handler {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleMessage(Message msg) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
            return;
        }
        super.handleMessage(msg);

    }

    public static Object ipc$super(DelayHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only the name with hash code 673877017 is accepted, and it is routed to
        // super$handleMessage with args[0] as the Message. Any other name throws.
        if (methodName.hashCode() != 673877017) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "tb/dqf"));
        }
        handler.super$handleMessage((Message) args[0]);
        return null;
    }

    /**
     * The static ipc$super cannot call super.handleMessage on another instance, so this private
     * bridge does it for the handler.
     */
    private void super$handleMessage(Message p0) {
        super.handleMessage(p0);
    }
}
