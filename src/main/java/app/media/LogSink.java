/*
 * Pluggable destination that receives a log message and its arguments.
 */
package app.media;

public interface LogSink {

    void log(String msg, Object... arg);

}
