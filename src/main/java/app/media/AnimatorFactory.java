/*
 * Builds 160 ms alpha animations on a toast's view, fading in from 0 to 1 or out from 1 to 0. Each
 * call returns a new AnimatorSet that is never started here, so the caller must start it.
 */
package app.media;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.taobao.homeai.view.HomeToast;

/**
 * 动画工厂类
 */

public class AnimatorFactory {
    public static AnimatorSet createFadeInAnimator(HomeToast toast) {
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.playTogether(ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 0f, 1f));
        aniSet.setDuration(160);
        return aniSet;
    }

    public static AnimatorSet createFadeOutAnimator(HomeToast toast) {
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.playTogether(ObjectAnimator.ofFloat(toast.getToastView(), "alpha", 1f, 0f));
        aniSet.setDuration(160);
        return aniSet;
    }
}
