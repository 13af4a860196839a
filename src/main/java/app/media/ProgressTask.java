/*
 * Holds the offset posted by FileCallback.onProgress; run does nothing with it except pass itself
 * to ipc$dispatch when $ipChange is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ProgressTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final MaterialResourceCallback callback;
    private final int progress;

    public ProgressTask(MaterialResourceCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
        // Progress is not forwarded to the callback.
    }
}
