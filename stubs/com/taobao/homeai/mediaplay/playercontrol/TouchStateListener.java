// Stand-in for com.taobao.homeai.mediaplay.playercontrol.TouchStateListener, an interface that the first commit uses and holds in no file of its package, written from its callers: Told when the user's finger comes down on and leaves a video's progress strip, and asked to start its progress over when another video starts.
package com.taobao.homeai.mediaplay.playercontrol;

/**
 * Told when the user's finger comes down on and leaves a video's progress strip, and asked to
 * start its progress over when another video starts.
 */
public interface TouchStateListener {
    void onTouchStart();

    void onTouchEnd();

    void resetProgress();

    // What the play states ask of the strip (app.media's SimplePlayState2 by plain names; ErrorPageState
    // and FullPlayPageState by short names). A strip that doesn't take up one of them ignores it.

    default void setControlListener(PlayControlListener listener) {
    }

    default android.view.View getView() {
        return null;
    }

    default void show() {
    }

    default void hide() {
    }

    default boolean isShowing() {
        return false;
    }

    /** Brings the strip up to date with the player. */
    default void refreshState() {
    }

    default void enterNoControlMode() {
    }

    default void enableControl() {
    }

    default void disableControl() {
    }

    default void hideFullScreenBar() {
    }

    default void a(PlayControlListener listener) {
        setControlListener(listener);
    }

    default android.view.View a() {
        return getView();
    }

    /** Called by FullPlayPageState by this short name; what it does is in no file, so nothing. */
    default void b() {
    }

    default boolean d() {
        return isShowing();
    }

    /** Called by FullPlayPageState and ErrorPageState by this short name; what it does is in no file, so nothing. */
    default void e() {
    }

    default void i() {
        hide();
    }

    default void j() {
        show();
    }
}
