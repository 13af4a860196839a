package app.media;

/**
 * The cart kit's network track listener (TrackListeners' net listener; written from its subclass
 * CartPageMonitor, which reports a failed cart call as an alarm in each hook): one hook a kind of
 * failed call, each doing nothing until a monitor overrides it.
 */
public abstract class AbstractTracker {

    /** A cart call that succeeded (written from the add-to-bag module's call). */
    public void commitSuccess(boolean flag) {
    }

    public void addParam(String api, String message) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setVisible(boolean visible) {
    }

    public void addValue(String api, String message) {
    }

    public void setConfig(String api, String message) {
    }

    public void addKey(String api, String message) {
    }

    public void addEvent(String api, String message) {
    }

    public void addLabel(String api, String message) {
    }

    public void addTag(String api, String message) {
    }

    public void addMetric(String api, String message) {
    }

    public void addNote(String api, String message) {
    }
}
