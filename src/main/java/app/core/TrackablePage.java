package app.core;

/**
 * A page that reports its name and is told when it is shown.
 */
public interface TrackablePage {
    String getPageName();

    void onShow();
}
