package app.media;

/**
 * Runs the download tasks; while paused, tasks wait.
 */
public interface TaskManager {

    void submit(Runnable task);

    void pause();

    void resume();
}
