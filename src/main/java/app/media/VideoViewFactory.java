/*
 * Builds the action bar provider and bottom bar a video page composes.
 */
package app.media;

public interface VideoViewFactory {
    public ActionBarProvider createVideoActionBar();
    public VideoBottomBar createVideoBottom();
}
