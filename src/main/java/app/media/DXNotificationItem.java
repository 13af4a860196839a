package app.media;

/**
 * One failed bundle of a template download.
 */
public class DXNotificationItem {
    public Object bundle;

    @Override
    public String toString() {
        return String.valueOf(bundle);
    }
}
