/*
 * Callback pair reporting a load's outcome, each with a size and a path.
 */
package app.core;

public interface LoadCallback3 {

    void onSuccess(long size, String path);

    void onFailure(long size, String path);

}
