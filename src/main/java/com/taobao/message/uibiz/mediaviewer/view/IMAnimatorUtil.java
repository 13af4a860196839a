/*
 * Builds and runs vertical slide animations that show or hide a view by moving its translationY by
 * the view's own height, or by the title bar height when the view has not been measured yet. Each
 * of the four getters creates one ObjectAnimator on its first call and returns that same instance
 * afterwards, so the start and end offsets come from the view passed the first time. showLayout
 * and hideLayout retarget the given animator, give it a 250 ms duration and an easing, and start
 * it. hideLayout also sets the view to GONE once the animation ends.
 */
package com.taobao.message.uibiz.mediaviewer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.taobao.homeai.R;

public class IMAnimatorUtil {

    private static final int DURATION = 250;
    private Animator bottomInAnimator;
    private Animator bottomOutAnimator;

    private Animator upInAnimator;
    private Animator upOutAnimator;

    /**
     * Fallback slide distance in pixels, read from the title bar height dimension and used
     * whenever a view reports a height of 0.
     */
    private int defaultHeight = 0;

    public IMAnimatorUtil(Context context) {
        defaultHeight = (int) context.getResources().getDimension(R.dimen.aliwx_title_bar_height);
    }

    public Animator getDefaultBottomInAnimator(View view){
        if (bottomInAnimator == null) {
            // Slides in from below: the view starts shifted down by its height (for example 120
            // px, or the fallback when the height is 0) and ends at offset 0, its laid-out
            // position.
            bottomInAnimator = ObjectAnimator.ofFloat(view, "translationY",
                new float[] {(view.getHeight() == 0 ? defaultHeight : view.getHeight()), 0});
        }

        return bottomInAnimator;
    }

    public Animator getDefaultUpInAnimator(View view){
        if (upInAnimator == null) {
            upInAnimator = ObjectAnimator.ofFloat(view, "translationY",
                new float[] {(view.getHeight() == 0 ? -defaultHeight : -view.getHeight()), 0});
        }

        return upInAnimator;
    }

    public Animator getDefaultBottomOutAnimator(View view){
        if (bottomOutAnimator == null) {
            bottomOutAnimator =  ObjectAnimator.ofFloat(view, "translationY",
                new float[] {0, (view.getHeight() == 0 ? defaultHeight : view.getHeight())});
        }

        return bottomOutAnimator;
    }

    public Animator getDefaultUpOutAnimator(View view){
        if (upOutAnimator == null) {
            upOutAnimator =  ObjectAnimator.ofFloat(view, "translationY",
                new float[] {0, (view.getHeight() == 0 ? -defaultHeight : -view.getHeight())});
        }

        return upOutAnimator;
    }

    /**
     * 隐藏dataView
     **/
    public void hideLayout(final View view, Animator animator) {
        // With no animator the view is hidden at once.
        if (animator == null) {
            view.setVisibility(View.GONE);
            return;
        }

        animator.setTarget(view);

        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

        Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing itself matters because the animators are cached and reused; otherwise a
                // later showLayout on the same animator would hide the view again when it ends.
                animation.removeListener(this);
                view.setVisibility(View.GONE);
            }
        };

        animator.addListener(animatorListener);
    }

    /**
     * 显示dataView
     **/
    public void showLayout(View view, Animator animator) {
        if (animator == null) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        // Made visible before starting so the slide-in shows from its first frame.
        view.setVisibility(View.VISIBLE);
        animator.setTarget(view);

        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

}
