/*
 * Base for tracers whose complete call notifies one registered listener at most once; the
 * constructor flag and cancel have no effect.
 */
package app.media;

import com.taobao.monitor.impl.common.BasePublishController;
import com.taobao.monitor.impl.trace.Trace;

/**
 * 监听者模式或者观察者模式的可完成接口的基础抽象实现类
 * 基础细节已经完成实现
 */
public abstract class AbstractTracer implements Completable {

    private BasePublishController publishController = BasePublishController.getInstance();

    private Completable.CompletionListener listener;

    private volatile boolean completed = false;

    public AbstractTracer(boolean mainTracer) {

    }

    public Trace getTrace(String name) {
        return BasePublishController.getTrace(name);
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    public void complete() {
        boolean first;
        // Check and set happen together under the lock, so repeated or concurrent calls notify
        // only the first time.
        synchronized (this) {
            first = !completed;
            completed = true;
        }
        if (first) {
            // A local copy keeps the null check and the call on the same listener.
            CompletionListener listener = this.listener;
            if (listener != null) {
                listener.onCompleted(this);
            }
        }
    }

    public void cancel() {

    }

}
