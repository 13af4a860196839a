/*
 * Receives tagged text in two streams, stats and events; ReportFileProvider.collect reports into
 * it.
 */
package app.media;

public interface EventSink {
    void onStat(String tag, String message);

    void onEvent(String tag, String message);
}
