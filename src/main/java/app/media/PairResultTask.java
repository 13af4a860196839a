/*
 * Carries a file-request failure posted by FileCallback.onFailure, and when run passes key and
 * value through FileCallback.notifyFailure to the callback's onFailure.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class PairResultTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final MaterialResourceCallback callback;
    private final String key;
    private final String value;

    public PairResultTask(MaterialResourceCallback callback, String key, String value) {

        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        // The check is inverted here: the normal path runs when $ipChange is null.
        if (!(ipChange instanceof IpChange)) {
            FileCallback.notifyFailure(callback, key, value);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
