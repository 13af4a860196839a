/*
 * Contract for running trace commands alone, with a task, or with data and a record, and for
 * exposing a command store and joint-point listener.
 */
package app.core;

public interface TraceController {

    com.taobao.tao.log.godeye.api.command.a getCommandStore();

    void runCommand(TraceCommand command);

    void runCommandWithTask(TraceCommand command, com.taobao.tao.log.godeye.api.command.c task);

    void runCommandWithData(TraceCommand command, String data, TraceRecord record);

    JointPointListener getListener();

}
