package app.core;

/**
 * Hears a stage's errors (StageHost hands it out; its surface output reports to it).
 */
public interface ErrorReporter {
    void onError(int code, Throwable error);
}
