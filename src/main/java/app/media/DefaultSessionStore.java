package app.media;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the running controllers in memory.
 */
public class DefaultSessionStore implements SessionStore {
    private final ConcurrentHashMap<Integer, DownloadController> sessions = new ConcurrentHashMap<>();

    @Override
    public void put(int taskId, DownloadController controller) {
        sessions.put(taskId, controller);
    }

    @Override
    public DownloadController remove(int taskId) {
        return sessions.remove(taskId);
    }
}
