/*
 * Shows a loading animation over a caller-supplied container and removes it once the animation has
 * finished a pass. Builder collects the container, background, animation asset, loop flag and an
 * optional listener. show() builds a full-size FrameLayout holding an HPAnimationView, attaches it
 * and starts playback. The animator callbacks set the shared animationEnded flag and pass each
 * event on to the builder's listener. hide() polls every 200 ms until that flag is true, then
 * detaches the overlay, so it acts only after a show() has created one.
 */
package com.taobao.homeai.view;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * loading动画view，简单封装，自动添加和移除动画
 * 自定义加载动画
 */
public class LoadingOverlay {
    private Builder builder;
    /**
     * Created anew on each show(); hide() only removes the most recent one.
     */
    private FrameLayout overlayView;
    /**
     * Reset to false by show(); set true when the animation ends or repeats, which is what lets
     * hide() remove the overlay.
     */
    private boolean animationEnded;    // 动画是否停止

    /**
     * Unset fields keep Java defaults: a null container blocks show(), a null or empty
     * animationPath falls back to the bundled loading asset, and loop is false.
     */
    public static final class Builder {
        private Builder() {

        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public ViewGroup container;

        /**
         * Passed to setBackgroundResource, where 0 means the overlay gets no background.
         */
        public int backgroundRes;

        public String animationPath;

        public boolean loop;

        public Animator.AnimatorListener listener;

        /**
         * 动画父容器
         */
        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setAnimationPath(String animatePath) {
            this.animationPath = animatePath;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * 动画监听
         */
        public Builder setListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadingOverlay build() {
            return new LoadingOverlay(this);
        }
    }


    private LoadingOverlay(Builder builder) {
        this.builder = builder;
    }

    /**
     * 显示动画
     */
    public void show() {
        // With no container nothing is built; if no earlier show() succeeded, overlayView stays
        // null and hide() does nothing.
        if (builder.container == null) {
            Log.e("TAG", "must set container first!");
            return;
        }

        overlayView = new FrameLayout(builder.container.getContext());

        final HPAnimationView animationView = createAnimationView(builder.container.getContext());
        // The animation spans the overlay's width, keeps its own height and is centred vertically.
        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        overlayParams.gravity = Gravity.CENTER;
        overlayView.addView(animationView, overlayParams);
        overlayView.setBackgroundResource(builder.backgroundRes);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        builder.container.addView(overlayView, containerParams);

        animationView.playAnimation();
        // Cleared only after playback starts, so removal waits for this run's end or repeat.
        animationEnded = false;
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getBuilder(LoadingOverlay.this).listener != null) {
                    getBuilder(LoadingOverlay.this).listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationEnded = true;
                if (getBuilder(LoadingOverlay.this).listener != null) {
                    getBuilder(LoadingOverlay.this).listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (getBuilder(LoadingOverlay.this).listener != null) {
                    getBuilder(LoadingOverlay.this).listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // A looping animation repeats instead of ending, so a repeat also counts as
                // finished, letting hide() remove it after one full cycle.
                animationEnded = true;
                if (getBuilder(LoadingOverlay.this).listener != null) {
                    getBuilder(LoadingOverlay.this).listener.onAnimationRepeat(animation);
                }
            }
        });
    }

    /**
     * hide动画
     */
    public void hide() {
        // Each attempt runs 200 ms later; on failure it calls hide() again to schedule the next.
        // For example, if the animation ends at 450 ms, the attempts at 200 and 400 ms fail and
        // the one at about 600 ms removes the overlay.
        if (overlayView != null) {
            overlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!tryRemoveOverlay(LoadingOverlay.this)) {
                        // 重试
                        hide();
                    }
                }
            }, 200);
        }
    }


    /**
     * @return 移除成功
     */
    private boolean removeOverlay() {
        // Returns true even when the overlay is already detached, which stops the retry chain.
        if (animationEnded) {
            if (overlayView != null && overlayView.getParent() != null) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the view with autoplay, hardware acceleration and the builder's loop flag, at normal
     * speed from the first frame.
     */
    private HPAnimationView createAnimationView(Context context) {
        HPAnimationView animationView = new HPAnimationView(context);
        animationView.setAutoPlay(true);
        animationView.loop(builder.loop);
        animationView.setHardwareEnable(true);
        if (TextUtils.isEmpty(builder.animationPath)) {
            animationView.setAnimation("animation/loading.json");
        } else {
            animationView.setAnimation(builder.animationPath);
        }
        animationView.setSpeed(1);
        animationView.setProgress(0f);
        return animationView;
    }
    
    /**
     * Static accessors used by the anonymous listener and retry runnable to reach this instance's
     * state.
     */
    public static Builder getBuilder(LoadingOverlay overlay) {
        return overlay.builder;
    }

    /**
     * Writes the flag and returns its new value.
     */
    public static boolean setAnimationEnded(LoadingOverlay overlay, boolean ended) {
        overlay.animationEnded = ended;
        return overlay.animationEnded;
    }


    public static boolean tryRemoveOverlay(LoadingOverlay overlay) {
        return overlay.removeOverlay();
    }



}
