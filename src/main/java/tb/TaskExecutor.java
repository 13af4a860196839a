package tb;

/**
 * Where the upload core runs its work off the caller's thread (the IM uploads hand it to the
 * message kit's thread pool).
 */
public interface TaskExecutor {

    void execute(Runnable runnable);
}
