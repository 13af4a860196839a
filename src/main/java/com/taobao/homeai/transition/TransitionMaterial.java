package com.taobao.homeai.transition;

import android.view.View;

/**
 * One side of a transition: the view its media plays in (null when there is none).
 */
public class TransitionMaterial<T extends View> {

    private final T mediaView;

    public TransitionMaterial(T mediaView) {
        this.mediaView = mediaView;
    }

    public T getMediaView() {
        return mediaView;
    }
}
