// Stand-in for com.taobao.homeai.mediaplay.playercontrol.MediaPlayNormalController, a class that the first commit uses and holds in no file of its package, written from its callers: the full control bar of a video on the normal screen, shown and hidden by the play state; it has no parts of its own to lay out and keeps no listener.
package com.taobao.homeai.mediaplay.playercontrol;

import android.view.View;

import com.taobao.mediaplay.MediaPlayScreenType;

/**
 * The full control bar of a video on the normal screen, shown and hidden by the play state; it has
 * no parts of its own to lay out and keeps no listener.
 */
public class MediaPlayNormalController {

    private final View view;

    public MediaPlayNormalController(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Its listener: the bar has no buttons of its own here, so it tells none and keeps none. */
    public void setIMediaPlayControlListener(ProjectUtils listener) {
    }

    /** Lays the bar out for the screen type: it has no parts of its own to lay out here. */
    public void resetUI(MediaPlayScreenType screenType) {
    }

    public void showControllerView() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideControllerView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean showing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void destroy() {
    }
}
