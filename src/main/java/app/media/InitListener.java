package app.media;

/**
 * Told when an SDK has finished its set-up.
 */
public interface InitListener {
    void onInitFinished();
}
