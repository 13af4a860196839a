/*
 * Carries a material-detail failure posted by DetailCallback.onFailure, and when run sends key and
 * value through DetailCallback.notifyFailure to the callback's onFailure.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class StringResultTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final String value;
    private final String key;
    private final MaterialResourceCallback callback;

    public StringResultTask(MaterialResourceCallback callback, String key, String value) {
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // Key and value are passed in the order they were received from the detail request.
            DetailCallback.notifyFailure(callback, key, value);
        }
    }
}
