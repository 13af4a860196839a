/*
 * A ClickTracker2 that discards every event it receives.
 */
package app.media;

public class NoopClickTracker implements ClickTracker2{

    @Override
    public void trackEvent(String pageName, String type, String... params) {

    }
}
