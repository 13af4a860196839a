/*
 * Builds a detached, looping loading animation view from the same asset as LoadingDialog, with
 * hardware acceleration on and speed 2; the caller must add it to a layout.
 */
package com.taobao.homeai.view;

import android.content.Context;

public class LoadingViewFactory {

    public static HPAnimationView createLoadingView(Context context){
        HPAnimationView animationView = new HPAnimationView(context);
        animationView.setAnimation("animation/loading.json");
        animationView.setAutoPlay(true);
        animationView.loop(true);
        animationView.setHardwareEnable(true);
        animationView.setSpeed(2);
        animationView.setProgress(0.8f);
        return animationView;
    }
}
