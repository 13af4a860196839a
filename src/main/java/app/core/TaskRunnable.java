package app.core;

/**
 * A task with a single run method.
 */
public interface TaskRunnable {
    /**
     * Runs the task.
     */
    void run();
}
