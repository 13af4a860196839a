/*
 * Implements Tracker3 with methods that do nothing on their normal path, so code that records
 * stages and values can run without a real tracker. Each method acts only when the static IpChange
 * hook is set, in which case the call and its arguments are passed to that hook's ipc$dispatch. A
 * null hook fails the instanceof check and the method simply returns.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class NoOpTracker implements Tracker3 {
    
    public static transient volatile IpChange $ipChange;

    @Override
    public void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("D_.()V", new Object[]{this});
        }
    }

    @Override
    public void putDouble(String key, double value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The double is boxed because ipc$dispatch takes its arguments as an Object array.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;D)V", new Object[]{this, key, Double.valueOf(value)});
        }
    }

    @Override
    public void putLong(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;J)V", new Object[]{this, key, Long.valueOf(value)});
        }
    }

    @Override
    public void putObject(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
        }
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    /**
     * The stage name is neither stored nor checked, so any value, null included, is accepted.
     */
    @Override
    public void mark(String stageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d_.(Ljava/lang/String;)V", new Object[]{this, stageName});
        }
    }
}
