/*
 * Destination contract that receives the formatted line, its level, module and raw content.
 */
package app.core;

public interface LogSink {

    void write(String log, int level, String module, String content);

}
