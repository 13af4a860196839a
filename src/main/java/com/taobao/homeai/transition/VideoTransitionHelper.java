package com.taobao.homeai.transition;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The full video page's side of a transition: the video grows from where it sat on the page that
 * opened this one (the "ANIM_PARAM" extra) to its place here, and back shrinks it there again
 * before the page closes.
 */
public class VideoTransitionHelper {
    private static final int DURATION = 300;

    private final Activity activity;
    private TransitionParam srcParam;
    private TransitionController controller;
    private View videoView;
    private boolean entered;

    public VideoTransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        srcParam = activity.getIntent().getParcelableExtra("ANIM_PARAM");
        // the page's own animation would run beside the video's, so it is switched off
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The video view must sit in a FrameLayout (the transition sizes it through its layout
     * params); the root layer's background fades in behind it.
     */
    public void bindViews(FrameLayout rootLayer, View videoView) {
        this.videoView = videoView;
        controller = new TransitionController.Builder()
                .setViews(videoView, rootLayer)
                .setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .build();
        controller.transitionEnter(srcParam, new TransitionCallback() {
            @Override
            public void onTransitionEnd() {
                entered = true;
            }
        });
    }

    /**
     * After a rotation the place the video entered to no longer matches the screen, so back
     * closes the page without the shrinking animation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        entered = false;
    }

    public void onBackPressed() {
        if (controller == null || !entered) {
            close();
            return;
        }
        entered = false;
        controller.transitionExit(videoView, controller.getTargetParam(), null, new TransitionCallback() {
            @Override
            public void onTransitionEnd() {
                close();
            }
        });
    }

    public void onDestroy() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    private void close() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
