package com.taobao.homeai.transition;

/**
 * Told when a transition's animation has stopped, whether it ran to its end or was cancelled.
 */
public interface TransitionCallback {

    void onTransitionEnd();
}
