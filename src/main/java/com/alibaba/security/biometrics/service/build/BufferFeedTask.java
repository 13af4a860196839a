/*
 * Packages one buffer slice from an ActionState so that the machine's feedBuffer call can be run
 * later as a Runnable.
 */
package com.alibaba.security.biometrics.service.build;

import com.android.alibaba.ip.runtime.IpChange;

public class BufferFeedTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final ActionState owner;

    public BufferFeedTask(ActionState actionState, byte[] data, int offset, int length, int count) {
        this.owner = actionState;
        // The array is stored by reference, not copied, so its contents when run executes are what
        // feedBuffer receives.
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.count = count;
    }

    public final int count;
    public final byte[] data;
    public final int length;
    public final int offset;

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Offset, length and count are passed on unchecked, so any range checking is left to
            // feedBuffer.
            this.owner.engine.feedBuffer(this.data, this.offset, this.length, this.count);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
