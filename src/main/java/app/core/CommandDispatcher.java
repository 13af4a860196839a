/*
 * Keeps a set of tagged trace commands and, for each incoming trace event, runs every command
 * whose tag equals the event's command key. onEvent first calls TraceSetup.setup(). For each match
 * it builds a TraceTask from the event and passes it to executeCommand. executeCommand copies the
 * task's request id onto the command, then either hands the task to the command's handler or, when
 * the command has no handler but has both filters, passes the command, task and filters to
 * com.taobao.tao.log.godeye.core.control.a.c(). Exceptions are printed and do not stop later
 * commands.
 */
package app.core;

import com.taobao.tao.log.godeye.api.command.TraceTask;

import java.util.HashSet;
import java.util.Set;

public class CommandDispatcher {

    /**
     * Iteration order in onEvent follows this HashSet, not the order of addCommand calls.
     */
    private Set<Keyed.KeyedEntry<TraceCommand>> commands = new HashSet<>();

    public void addCommand(String tag, TraceCommand command) {
        commands.add(Keyed.KeyedEntry.of(tag, command));
    }

    public void onEvent(TraceEvent traceEvent) {
        try {
            // Runs on every event; a setup failure is only printed and dispatch goes on
            // regardless.
            TraceSetup.setup();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Keyed.KeyedEntry<TraceCommand> entry : commands) {
            // Tags must be non-null, because equals is called on the stored tag outside the try
            // block.
            if (entry.getKey().equals(traceEvent.info.commandKey)) {
                try {
                    // Each matching command gets its own TraceTask instance, so matched commands
                    // never share task state.
                    TraceTask task = new TraceTask();
                    task.toTraceTask(traceEvent);
                    // Event-driven runs always pass once as false.
                    executeCommand(entry.getValue(), task, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void executeCommand(TraceCommand command, TraceTask task, boolean once) {
        // A null command or task is a silent no-op.
        if (command == null || task == null) {
            return;
        }

        // The request id is stamped before either branch, so it is set even when neither branch
        // runs.
        command.requestId = task.requestId;

        // The handler takes priority; the filters are only consulted when there is no handler.
        if (command.getHandler() != null) {
            command.getHandler().a(task, once);
        } else if (command.getStartFilter() != null && command.getStopFilter() != null) {
            try {
                com.taobao.tao.log.godeye.core.control.a.c().a().a(command, task);
                com.taobao.tao.log.godeye.core.control.a.c().d().a(task.start, command.getStartFilter(),
                        task.stop, command.getStopFilter(), once);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live set, so a caller's changes affect what onEvent dispatches.
     */
    public Set<Keyed.KeyedEntry<TraceCommand>> getCommands() {
        return commands;
    }

}
