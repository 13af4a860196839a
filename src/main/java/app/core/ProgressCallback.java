/*
 * Progress callback that gives the task, an int state and a float completed value.
 */
package app.core;

public interface ProgressCallback<T> {
    void onProgress(T task, int state, float completed);
}
