package app.core;

/**
 * A command of the remote debugger (GodEye) for this app: its command key, which selects the
 * TraceListener registered under it.
 */
public class TraceEvent {
    public final String commandKey;

    public TraceEvent(String commandKey) {
        this.commandKey = commandKey;
    }
}
