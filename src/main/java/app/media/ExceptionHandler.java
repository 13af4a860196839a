package app.media;

/** Receives the exceptions that the fragment library catches (Fragmentation's handleException). */
public interface ExceptionHandler {
    void handleException(Exception e);
}
