package app.core;

/**
 * Track Listener
 */
@SuppressWarnings("ALL")
public interface TrackListener {
    /**
     * For event track
     */
	void trackEvent(String evid, String page, String args);

    /**
     * For event detailed track
     */
	void trackEventDetail(String evid, String page, String arg1, String arg2);
}
