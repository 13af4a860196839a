/*
 * Called by DataCollector2 after each commit or update that doesn't throw.
 */
package app.media;

public interface CommitListener {
    void onCommit(DataEvent event);
}
