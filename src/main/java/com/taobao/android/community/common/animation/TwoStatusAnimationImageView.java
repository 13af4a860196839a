/*
 * Animates an icon between two states by shrinking the view to 0.9 over 220 ms, swapping the icon,
 * then growing back to 1 over 160 ms. The options' confirmed flag picks the confirmed or
 * unconfirmed icon. That icon is loaded from its URL through the shared image adapter, with a
 * Drawable as fallback. Both animator sets live in fields so each new call can tear down a running
 * pair first. Icons should be set before the first phase ends, since its end listener reads the
 * fields only then.
 */
package com.taobao.android.community.common.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.media.IImageAdapter;
import app.media.LoadCallback;
import app.media.Services2;

public class TwoStatusAnimationImageView extends AnimationImageView<AnimationOptions> {

    public TwoStatusAnimationImageView(Context context) {
        super(context);
    }

    public TwoStatusAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /*----------- animation -------*/
    String confirmedIconUrl;
    String unconfirmedIconUrl;
    /**
     * Fallback shown when the URL load fails or when no adapter or URL is available.
     */
    Drawable confirmedIconDrawable;
    Drawable unconfirmedIconDrawable;
    /**
     * mSet1 shrinks the view and, from its end listener, swaps the icon and starts mSet2, which
     * grows it back.
     */
    private AnimatorSet mSet1;
    AnimatorSet mSet2;

    public void setIcons(String confirmedIconUrl, // 确定状态的图片url
                         String unconfirmedIconUrl // 不确定状态的图片url
    ) {
        this.confirmedIconUrl = confirmedIconUrl;
        this.unconfirmedIconUrl = unconfirmedIconUrl;
    }

    public void setIconsDrawable(Drawable confirmedIconDrawable,
                                 Drawable unconfirmedIconDrawable) {
        this.confirmedIconDrawable = confirmedIconDrawable;
        this.unconfirmedIconDrawable = unconfirmedIconDrawable;
    }


    @Override
    public void doNativeAnimation(final AnimationOptions animationOptions) {

        // mSet1's listeners are removed first, so cancelling a running mSet1 does not swap the
        // icon or call mSet2.start(). mSet2 is cancelled right after.
        if (mSet1 != null) {
            mSet1.removeAllListeners();
            mSet1.cancel();
            mSet1 = null;
        }
        if (mSet2 != null) {
            mSet2.cancel();
            mSet2 = null;
        }

        // Puts the view back at full size and opacity in case a cancelled run left it part-way,
        // e.g. at scale 0.95.
        setAlpha(1.0f);
        setScaleX(1f);
        setScaleY(1f);

        // Both branches build the same 220 ms then 160 ms sequence and differ only in which icon
        // is swapped in at the midpoint.
        if (animationOptions.confirmed) {
            doDefaultLikeAnimation();
        } else {
            //    动画第一步缩小
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f).setDuration(220);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f).setDuration(220);
            // Alpha runs from 1 to 1, so opacity stays fixed at 1 throughout.
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f).setDuration(220);
            mSet1 = new AnimatorSet();
            mSet1.playTogether(scaleX1, scaleY1, alpha1);
            // The set's 220 ms duration is applied to every child animation.
            mSet1.setDuration(220);

            //     动画第二步放大
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f).setDuration(160);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f).setDuration(160);
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f).setDuration(160);
            mSet2 = new AnimatorSet();
            // play().with() starts all three together, so the whole run takes 220 + 160 = 380 ms.
            mSet2.play(scaleX2).with(scaleY2).with(alpha2);

            mSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    IImageAdapter imageAdapter = Services2.getImageAdapter();
                    // Without an image adapter or URL, the fallback Drawable is shown directly. If
                    // that is null too, the current image stays.
                    if (imageAdapter != null && unconfirmedIconUrl != null) {
                        imageAdapter.loadImageAsync(unconfirmedIconUrl, null, new LoadCallback() {
                            @Override
                            public void onResult(boolean success, Object result) {
                                // A successful load whose result is not a Drawable leaves the
                                // image unchanged. Only a failed load uses the fallback.
                                if (success) {
                                    if (result instanceof Drawable)
                                        setImageDrawable((Drawable) result);
                                } else {
                                    if (unconfirmedIconDrawable != null)
                                        setImageDrawable(unconfirmedIconDrawable);
                                }
                            }
                        });
                    } else {
                        if (unconfirmedIconDrawable != null) setImageDrawable(unconfirmedIconDrawable);
                    }
                    // Growth starts right after the load is requested, without waiting for its
                    // callback, so the new icon may appear during or after the second phase.
                    mSet2.start();
                }
            });

            mSet1.start();
        }
    }

    /**
     * mSet1 and mSet2 are not stopped here; they are torn down only by the next doNativeAnimation
     * call.
     */
    @Override
    public void cancelNativeAnimation() {
        super.cancelNativeAnimation();
    }

    /**
     * Same sequence as the unconfirmed branch, but it swaps in the confirmed icon at the midpoint.
     */
    private void doDefaultLikeAnimation() {
        //    动画第一步缩小
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f).setDuration(220);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f).setDuration(220);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f).setDuration(220);
        mSet1 = new AnimatorSet();
        mSet1.playTogether(scaleX1, scaleY1, alpha1);
        mSet1.setDuration(220);

        //     动画第二步放大
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f).setDuration(160);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f).setDuration(160);
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f).setDuration(160);
        mSet2 = new AnimatorSet();
        mSet2.play(scaleX2).with(scaleY2).with(alpha2);

        mSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                IImageAdapter imageAdapter = Services2.getImageAdapter();
                // Same choice as the unconfirmed branch: the URL through the adapter first,
                // otherwise the confirmed fallback Drawable.
                if (imageAdapter != null && confirmedIconUrl != null) {
                    imageAdapter.loadImageAsync(confirmedIconUrl, null, new LoadCallback() {
                        @Override
                        public void onResult(boolean success, Object result) {
                            if (success) {
                                if (result instanceof Drawable)
                                    setImageDrawable((Drawable) result);
                            } else {
                                if (confirmedIconDrawable != null)
                                    setImageDrawable(confirmedIconDrawable);
                            }
                        }
                    });
                } else {
                    if (confirmedIconDrawable != null) setImageDrawable(confirmedIconDrawable);
                }
                mSet2.start();
            }
        });

        // mSet1 is stored before it starts, so a later doNativeAnimation call can strip its
        // listener and cancel it.
        mSet1.start();

    }

}
