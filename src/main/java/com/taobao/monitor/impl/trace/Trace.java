package com.taobao.monitor.impl.trace;

/**
 * A named source of monitor events (kept in TraceRegistry) that listeners subscribe to.
 */
public interface Trace<LISTENER> extends Listenable<LISTENER> {
}
