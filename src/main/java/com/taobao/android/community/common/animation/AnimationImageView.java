/*
 * An ImageView that routes animation requests by type. doAnimation and cancelAnimation act only
 * for the native type, which is the default, and hand off to hooks that subclasses override. A
 * non-null achiever stops the native animation from starting.
 */
package com.taobao.android.community.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationImageView<T> extends ImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * While this is non-null, doAnimation runs nothing.
     */
    public AnimationAchiever mAchiever;

    public AnimationType mAnimationType = AnimationType.Native_Animation;

    public void setAnimationType(AnimationType mAnimationType) {
        this.mAnimationType = mAnimationType;
    }


    /**
     * For Lottie_Animation this call does nothing.
     */
    public void doAnimation(T animation) {

        if (mAnimationType == AnimationType.Native_Animation) {
            doExactNativeAnimation(animation);
        }

    }

    private void doExactNativeAnimation(T animation) {
        if(mAchiever == null){
            doNativeAnimation(animation);
        }
    }

    // Subclasses supply the native animation.
    public void doNativeAnimation(T animation) {

    }

    /**
     * Unlike doAnimation, cancelling does not check mAchiever.
     */
    public void cancelAnimation() {
        if (mAnimationType == AnimationType.Native_Animation) {
            cancelNativeAnimation();
        }
    }


    public void cancelNativeAnimation() {

    }
}
