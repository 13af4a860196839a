// Stand-in for com.taobao.homeai.mediaplay.playercontrol.MediaPlayNormalController, a class that the first commit uses and holds in no file of its package, written from its callers: the full control bar of a video on the normal screen, shown and hidden by the play state, laid out for the screen type, telling its listener of pauses, seeks and screen changes.
package com.taobao.homeai.mediaplay.playercontrol;

import android.view.View;

import com.taobao.mediaplay.MediaPlayScreenType;

/**
 * The full control bar of a video on the normal screen: shown and hidden by the play state, laid
 * out for the screen type, telling its listener of pauses, seeks and screen changes.
 */
public class MediaPlayNormalController {

    private final View view;
    private ProjectUtils listener;
    private MediaPlayScreenType screenType;

    public MediaPlayNormalController(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setIMediaPlayControlListener(ProjectUtils listener) {
        this.listener = listener;
    }

    public void resetUI(MediaPlayScreenType screenType) {
        this.screenType = screenType;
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
        listener = null;
    }
}
