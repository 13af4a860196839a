/*
 * Runnable that closes the given RecordPanel when run, unless the static $ipChange hook is set, in
 * which case the run call is handed to it instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public final class CallbackRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final RecordPanel page;
    
    public CallbackRunnable(RecordPanel page) {
        this.page = page;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            page.close();
        }
    }
}
