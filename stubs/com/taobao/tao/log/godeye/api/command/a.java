// Stand-in for the remote-debug SDK's command store (com.taobao.tao.log.godeye.api.command.a), which the trace controller hands out; the built files call none of its members.
package com.taobao.tao.log.godeye.api.command;

import app.core.TraceCommand;

public interface a {
    /** The task stored for the command, or null. */
    TraceTask a(TraceCommand command);

    /** Stores the task for the command. */
    void a(TraceCommand command, TraceTask task);

    /** Drops the command's stored task. */
    void b(TraceCommand command);
}
