/*
 * Minimal executor contract; each implementation decides how the task runs.
 */
package app.core;

public interface ThreadPool {
    void execute(Runnable option);

    String TAG = "ISharkThreadPool";
}
