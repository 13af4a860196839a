package app.core;

/**
 * What a TraceListener is handed for a remote debugger command it traces.
 */
public class TraceRecord {
}
