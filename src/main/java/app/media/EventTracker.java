/*
 * Receives named tracking events with parameters, show and hide notices, and per-id video flags.
 */
package app.media;

import java.util.HashMap;

public interface EventTracker {
    public void updateVideoState(String id, boolean isVideo);
    public void trackEvent(String action, HashMap<String, String> event, String additionalInfo, String bizVersion, boolean enabled);
    void onShow();
    void onHide();
}
