package com.taobao.homeai.transition;

import android.view.View;

/**
 * The player a transition starts from.
 */
public interface TransitionPlayer {

    View getView();

    void stopPlay();

    void startTanslation();
}
