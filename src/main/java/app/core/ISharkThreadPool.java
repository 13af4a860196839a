package app.core;

/**
 * A thread pool handed to the upload service under ThreadPool.TAG; the upload tasks run on it.
 */
public interface ISharkThreadPool extends ThreadPool {
}
