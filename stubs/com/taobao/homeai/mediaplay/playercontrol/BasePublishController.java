// Stand-in for com.taobao.homeai.mediaplay.playercontrol.BasePublishController, a class that the first commit uses and holds in no file of its package, written from its callers: the play button panel over a video, shown and hidden, passing taps on the button to its listener; it has no play/pause image or mobile hint view of its own.
package com.taobao.homeai.mediaplay.playercontrol;

import android.view.View;

/**
 * The play button panel over a video, shown and hidden, passing taps on the button to its
 * listener; it has no play/pause image or mobile hint view of its own. The play states call it by plain and by short names; each
 * short name is the plain call its twin state makes in the same place.
 */
public class BasePublishController {

    private final View view;
    private View.OnClickListener playClickListener;
    private boolean showing;

    public BasePublishController(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setPlayClickListener(View.OnClickListener listener) {
        this.playClickListener = listener;
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        setPlayClickListener(listener);
    }

    /** A tap on the play button, as if the user made it. */
    public void performPlayClick(View v) {
        if (playClickListener != null) {
            playClickListener.onClick(v != null ? v : view);
        }
    }

    public void show() {
        showing = true;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        showing = false;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The button shows that the video plays: the panel has no button image of its own to change here. */
    public void showPlaying() {
    }

    /** The button shows that the video is paused: no button image to change here. */
    public void showPaused() {
    }

    public void showPlayButton() {
        show();
        showPaused();
    }

    public void hidePlayButton() {
        hide();
    }

    /** The button's play: it shows playing. */
    public void start() {
        showPlaying();
    }

    /** The button's pause: it shows paused. */
    public void pause() {
        showPaused();
    }

    /** The mobile network hint: the panel has no hint view of its own here. */
    public void showMobileHint() {
    }

    public void hideMobileHint() {
    }

    public void showMobileNetworkTip() {
        showMobileHint();
    }

    public void hideMobileNetworkTip() {
        hideMobileHint();
    }

    public void destroy() {
        playClickListener = null;
    }

    // Short names (FullPlayPageState, ErrorPageState).

    public void a(View.OnClickListener listener) {
        setPlayClickListener(listener);
    }

    public void a(View v) {
        performPlayClick(v);
    }

    public void a() {
        destroy();
    }

    public void b() {
        showPlaying();
    }

    public void c() {
        showPaused();
    }

    public void d() {
        hide();
    }

    public void e() {
        show();
    }

    public void f() {
        showMobileHint();
    }

    public void h() {
        hideMobileHint();
    }
}
