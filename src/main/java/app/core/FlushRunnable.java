/*
 * A task that, when run, calls registerDefaults() on the ChannelRunner it was built with, so that
 * runner initializes when its dispatcher runs the task.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class FlushRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final ChannelRunner owner;

    public FlushRunnable(ChannelRunner channelRunner) {
        this.owner = channelRunner;
    }

    @Override
    public void run() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.owner.registerDefaults();
        }
    }
}
