/*
 * Base for a monitored unit of work that reports its end once: a caller registers a
 * Completable.Listener with setListener, and the first finish() call marks the object completed
 * and hands it to that listener. Every method first checks the static $ipChange; when it is set,
 * the call and its arguments go to ipc$dispatch and the method's own body is skipped. createTrace
 * looks up a trace by key in TraceRegistry.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 抽象监控者类，调用{@link AbstractCompletable#finish()}时通知{@link Completable.Listener}监控结束
 */

public abstract class AbstractCompletable implements Completable {
    public static transient volatile IpChange $ipChange;

    /**
     * {@link Completable.Listener}
     */
    private Listener listener;

    /**
     * Set before the listener runs, so a finish() made from inside onCompleted, or any later one,
     * returns without a second notification.
     */
    private volatile boolean completed = false;

    public AbstractCompletable(boolean monitor4OSUtils) {
    }

    /**
     * create trace
     */
    public com.taobao.monitor.impl.trace.Listenable createTrace(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (com.taobao.monitor.impl.trace.Listenable) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/monitor/impl/trace/l;", new Object[]{this, key}) : com.taobao.monitor.impl.trace.TraceRegistry.get(key);
    }

    /**
     * 设置{@link Completable.Listener}
     */
    public void setListener(Completable.Listener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cvp$a;)V", new Object[]{this, listener});
        } else {
            // Only the latest listener is kept, and one set after finish() has already run is
            // never called.
            this.listener = listener;
        }
    }

    /**
     * 当前{@link Completable}开始监控
     */
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n_.()V", new Object[]{this});
        }
    }

    /**
     * 当前{@link Completable}监控结束，只通知监听者一次
     */
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o_.()V", new Object[]{this});
        } else if (!completed) {
            completed = true;
            if (listener != null) {
                listener.onCompleted(this);
            }
        }
    }


}
