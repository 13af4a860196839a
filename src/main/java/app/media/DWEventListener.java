package app.media;

/** Told how a page's event posted through the player's context ended. */
public interface DWEventListener {
    void onEvent(DWEvent event, DWEventException exception);

    void onEventException(DWEventException exception);
}
