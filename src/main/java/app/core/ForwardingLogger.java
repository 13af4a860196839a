/*
 * Base for sinks that may pass each write on to a chained delegate sink.
 */
package app.core;

public abstract class ForwardingLogger implements LogSink {

    public LogSink delegate;

}
