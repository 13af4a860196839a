package app.media;

/**
 * AppStateTracker's state recorder; the tracker only creates it.
 */
public class StateRecorder {
}
