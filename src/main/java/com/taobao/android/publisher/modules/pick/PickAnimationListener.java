/*
 * An animation listener whose start, repeat and end callbacks all do nothing, so an extending
 * class overrides only the callbacks it needs.
 */
package com.taobao.android.publisher.modules.pick;

import android.view.animation.Animation;

public class PickAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
