package com.taobao.homeai.transition;

import android.view.View;

/**
 * A view moved by a transition: stopTranslation puts it back where its layout places it.
 */
public class ViewTransition<T extends View> {

    private final T view;

    public ViewTransition(T view) {
        this.view = view;
    }

    public void stopTranslation() {
        view.animate().cancel();
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
