package app.media;

/**
 * Told of each template download the template engine reports.
 */
public interface DXNotificationListener {
    void onNotificationListener(DXNotification notification);
}
