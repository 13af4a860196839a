/*
 * Reacts to the rotation animation started by PissarroCropView.rotateByAngle, working directly on
 * the owning view's fields. The overlay is hidden while the image rotates. On a normal end, the
 * image is scaled by the overlay's target aspect ratio and the overlay takes the reciprocal ratio.
 * On cancel, only the angle tracking is reset and the overlay is shown again.
 */
package com.taobao.taopai.business.image.edit.crop.view;

import android.animation.Animator;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class PissarroCropView$4 extends PissarroCropView.AnimationListener {

    public static transient volatile IpChange $ipChange;

    public final PissarroCropView owner;

    public PissarroCropView$4(PissarroCropView pissarroCropView) {
        // AnimationListener is an inner class, so its constructor needs the enclosing
        // PissarroCropView, passed through this qualified super call.
        pissarroCropView.super();
        this.owner = pissarroCropView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // When $ipChange is set, the call goes to it with the method signature and arguments, and
        // the local body is skipped; the other methods here follow the same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationStart(animation);
        this.owner.mViewOverlay.setVisibility(8);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationEnd(animation);
        // Clearing the last animated angle lets the next rotateByAngle start its deltas from 0
        // again.
        this.owner.mPreviousAngle = 0.0f;
        float targetAspectRatio = this.owner.mViewOverlay.getTargetAspectRatio();
        this.owner.mGestureCropImageView.postScale(targetAspectRatio);
        // Example: a target ratio of 0.75 scales the image by 0.75 and sets the overlay ratio to
        // about 1.333, the reciprocal of the old one.
        this.owner.mViewOverlay.setTargetAspectRatio(1.0f / targetAspectRatio);
        this.owner.mViewOverlay.setVisibility(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            return;
        }
        super.onAnimationCancel(animation);
        // A cancelled rotation keeps the current aspect ratio; only the angle tracking is cleared
        // and the overlay shown.
        this.owner.mPreviousAngle = 0.0f;
        this.owner.mViewOverlay.setVisibility(0);
    }

    // Lets a hot patch call the superclass implementations by signature.
    public static Object ipc$super(PissarroCropView$4 target, String signature, Object... args) throws InstantReloadException {
        // Each case matches the hash code of one signature; any other signature throws
        // InstantReloadException.
        switch (signature.hashCode()) {
            case -2145066406:
                target.super$onAnimationEnd((Animator) args[0]);
                break;
            case -1868320925:
                target.super$onAnimationCancel((Animator) args[0]);
                break;
            case 977295137:
                target.super$onAnimationStart((Animator) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/taobao/taopai/business/image/edit/crop/view/PissarroCropView$4"));
        }
        return null;
    }

    private void super$onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    private void super$onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    private void super$onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
