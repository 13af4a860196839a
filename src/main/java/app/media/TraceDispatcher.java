package app.media;

import com.taobao.monitor.terminator.impl.MonitorTrace;

/**
 * Takes each finished trace that the monitor hands on.
 */
public interface TraceDispatcher {
    void dispatch(MonitorTrace trace);
}
