/*
 * Single shared ThreadPool that forwards every task to a replaceable delegate pool. Code can
 * always call execute on this one instance, while the pool that actually runs the work is supplied
 * through setDelegate.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreadPoolManager2 implements ThreadPool {
    public static transient volatile IpChange $ipChange;
    private ThreadPool delegate;

    private static ThreadPoolManager2 instance = new ThreadPoolManager2();

    public static ThreadPoolManager2 getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadPoolManager2) ipChange.ipc$dispatch("a.()Ltb/abm;", new Object[0]);
        }
        return instance;
    }

    private ThreadPoolManager2() {

    }

    @Override
    public void execute(Runnable option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, option});
            return;
        }
        // setDelegate must have run before this; with no delegate set this throws
        // NullPointerException.
        this.delegate.execute(option);
    }

    public void setDelegate(ThreadPool delegate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/abl;)V", new Object[]{this, delegate});
            return;
        }
        // Tasks passed in after this call go to the new delegate.
        this.delegate = delegate;
    }
}
