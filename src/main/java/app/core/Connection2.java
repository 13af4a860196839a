/*
 * Declares a connection that reports its task type and status flags, takes listeners and writes
 * protocol data.
 */
package app.core;

public interface Connection2 {
    void addListener(TaskCallback taskCallback);

    TaskType getType();

    boolean isCancelled();

    boolean isDone();

    boolean isReady();

    void writeData(ProtocolData protocolData, int i);
}
