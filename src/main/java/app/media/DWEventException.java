package app.media;

/** Why the player could not take a page's event. */
public class DWEventException extends Exception {
    public DWEventException(String message) {
        super(message);
    }
}
