package app.media;

/**
 * The controllers of the download requests that are still running, by task id.
 */
public interface SessionStore {

    void put(int taskId, DownloadController controller);

    DownloadController remove(int taskId);
}
