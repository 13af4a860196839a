package com.taobao.homeai.transition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.taobao.homeai.view.video.FullVideoView;

/**
 * A page's side of a transition from the video it was opened from (its "ANIM_PARAM" extra): the
 * transition view grows from the video's place to the page's; a pull on the page moves the page's
 * video by the transition's param (start, update, end); the exit shrinks it back and closes the
 * page.
 */
public class ActivityTransition {
    private static final int DURATION = 300;

    private final Activity activity;
    private final TransitionParam srcParam;
    private TransitionController controller;
    private TransitionCallback callback;
    private View transitionView;
    private View background;
    private FullVideoView videoView;
    private TransitionParam param;
    private boolean running;

    public ActivityTransition(Activity activity) {
        this.activity = activity;
        this.srcParam = activity.getIntent().getParcelableExtra("ANIM_PARAM");
    }

    public void onCreate(Bundle savedInstanceState) {
        // the page's own animation would run beside the video's, so it is switched off
        activity.overridePendingTransition(0, 0);
    }

    public void setTransitionCallback(TransitionCallback callback) {
        this.callback = callback;
    }

    /**
     * Puts the transition view in the layout at the source video's size and grows it to the
     * page's place, the background fading in. False without a source or a transition view.
     */
    public boolean prepare(FrameLayout layout, View background) {
        TransitionView view = TransitionManager.getInstance().createTransitionView(activity);
        if (srcParam == null || !(view instanceof View)) {
            return false;
        }
        this.transitionView = (View) view;
        this.background = background;
        layout.addView(transitionView, new FrameLayout.LayoutParams(srcParam.width, srcParam.height));
        controller = new TransitionController.Builder()
                .setViews(transitionView, background)
                .setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .build();
        TransitionManager.getInstance().setTransitioning(true, false);
        controller.transitionEnter(srcParam, new TransitionCallback() {
            @Override
            public void onTransitionEnd() {
                TransitionManager.getInstance().reset();
                if (callback != null) {
                    callback.onTransitionEnd();
                }
            }
        });
        return true;
    }

    public View getTransitionView() {
        return transitionView;
    }

    public void bindVideoView(FullVideoView videoView) {
        this.videoView = videoView;
    }

    /** Both sides have their media view and the transition has run its enter. */
    public boolean canTransition(TransitionMaterial from, TransitionMaterial to) {
        return controller != null && from != null && to != null && from.getMediaView() != null && to.getMediaView() != null;
    }

    public void start() {
        running = true;
    }

    /** The pull let go: the page's video goes back to its place. */
    public void end() {
        running = false;
        param = null;
        if (videoView != null) {
            new ViewTransition<>(videoView).stopTranslation();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Where the page's video is now: the pulled place, else the place the enter grew it to. */
    public TransitionParam getTransitionParam() {
        if (param == null) {
            param = new TransitionParam();
            TransitionParam target = controller != null ? controller.getTargetParam() : null;
            if (target != null) {
                param.left = target.left;
                param.top = target.top;
                param.width = target.width;
                param.height = target.height;
            }
        }
        return param;
    }

    /** Moves and scales the page's video to the param's place. */
    public void updateTransitionParam(TransitionParam param) {
        this.param = param;
        View view = videoView != null ? videoView : transitionView;
        if (view == null || view.getWidth() <= 0) {
            return;
        }
        float scale = (float) param.width / view.getWidth();
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(param.left - view.getLeft());
        view.setTranslationY(param.top - view.getTop());
    }

    /** Shrinks the page's video back to the source's place, then closes the page. */
    public void exitWithTransition() {
        View view = videoView != null ? videoView : transitionView;
        if (controller == null || view == null) {
            onFinish();
            activity.finish();
            return;
        }
        TransitionManager.getInstance().setTransitioning(true, true);
        controller.transitionExit(view, getTransitionParam(), background, new TransitionCallback() {
            @Override
            public void onTransitionEnd() {
                TransitionManager.getInstance().reset();
                activity.finish();
                onFinish();
            }
        });
    }

    public void onFinish() {
        activity.overridePendingTransition(0, 0);
    }

    public void onDestroy() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
    }
}
