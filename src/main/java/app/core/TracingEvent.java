package app.core;

/**
 * A Weex page's tracing: the entries a tracing adapter is handed (ITracingAdapter.submitTracingEvent).
 */
public class TracingEvent {

    /** One traced step of a page. */
    public static class Entry {
    }
}
