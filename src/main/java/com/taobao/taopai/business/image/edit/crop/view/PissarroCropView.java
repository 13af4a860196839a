/*
 * Hosts a crop screen made of a gesture image view and an overlay view, both inflated from a
 * layout, and keeps the two in step. Changes to the overlay rectangle set the image view's crop
 * rectangle, and crop-bound ratios reported by the image view set the overlay's target ratio.
 * Rotation is driven by an animator whose update listener shares mPreviousAngle and the overlay
 * with PissarroCropView$4. Callers read the result through getCropRect, getCroppedBitmap or
 * getFixedCroppedBitmap, and reset restores the last reported ratio and a zero angle.
 */
package com.taobao.taopai.business.image.edit.crop.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.FloatListener;
import app.core.RectListener;

public class PissarroCropView extends FrameLayout {
    public static transient volatile IpChange $ipChange;


    final OverlayView mViewOverlay;//绘制矩形框的View
    GestureCropImageView mGestureCropImageView;//操作Image的View;
    /**
     * Last value the rotation animator reported, so each frame rotates only by the difference;
     * PissarroCropView$4 sets it back to 0 when the animation ends or is cancelled.
     */
    float mPreviousAngle;//用于旋转图片的角度
    /**
     * Kept so rotateByAngle can ignore calls while a rotation is still running.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Last ratio reported by the image view's crop-bounds listener and restored by reset; it stays
     * 0 until the first report arrives.
     */
    private float mTargetAspectRatio;//目标宽高比

    public PissarroCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PissarroCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation comes first, since both child views are looked up inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.taopai_crop_view, this, true);

        mGestureCropImageView = findViewById(R.id.image_view_crop);//操作Image的View;
        // Gesture rotation is turned off; the image is rotated through rotateByAngle and
        // resetRotation.
        mGestureCropImageView.setRotateEnabled(false);

        mViewOverlay = findViewById(R.id.view_overlay);//绘制矩形框的View
        mViewOverlay.setFreestyleCropMode(1);

        mGestureCropImageView.setImageToWrapCropBounds();


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PissarroCropView);
        mViewOverlay.processStyledAttributes(a);
        mGestureCropImageView.processStyledAttributes(a);
        // Both children read the same TypedArray, so it is recycled only after the second one has
        // finished with it.
        a.recycle();

        // Listeners are set last, once both children exist and are styled.
        mViewOverlay.setImageView(mGestureCropImageView);
        setListenersToViews();

    }

    /**
     * Returns the image view's crop rectangle, or a new empty RectF when the image view is null.
     */
    @NonNull
    public RectF getCropRect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RectF) ipChange.ipc$dispatch("getCropRect.()Landroid/graphics/RectF;", new Object[]{this});
        }
        if (mGestureCropImageView != null) {
            return mGestureCropImageView.getCropRect();
        } else {
            return new RectF();
        }
    }


    private void setListenersToViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListenersToViews.()V", new Object[]{this});
            return;
        }
        // Each listener writes into the other view, so the overlay and the image view stay linked
        // in both directions.
        mGestureCropImageView.setCropBoundsChangeListener(new FloatListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFloatChanged(float floatValue) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(floatValue)});
                    return;
                }
                mTargetAspectRatio = floatValue;//保存裁剪框的宽高比
                mViewOverlay.setTargetAspectRatio(floatValue);
            }
        });
        mViewOverlay.setOverlayViewChangeListener(new RectListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRectChanged(RectF rect) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Landroid/graphics/RectF;)V", new Object[]{this, rect});
                    return;
                }
                mGestureCropImageView.setCropRect(rect);
            }
        });
    }

    /**
     * 重置图片角度
     */
    public void resetRotation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetRotation.()V", new Object[]{this});
            return;
        }
        // Rotating by the negative of the current angle brings it back to 0; for example, a
        // current angle of 90 is undone with postRotate(-90). The image is then fitted to the crop
        // bounds again, as in the constructor.
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * 通过角度旋转图片
     *
     * @param angle 角度
     */
    public void rotateByAngle(float angle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("rotateByAngle.(F)V", new Object[]{this, new Float(angle)});
            return;
        }
        // A call made while a rotation is running is dropped, so a second animator does not update
        // mPreviousAngle alongside the first and the angles do not stack.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            return;
        }
        // Animates from 0 to the requested angle over 250 ms.
        mValueAnimator = ValueAnimator.ofFloat(0, angle).setDuration(250);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                float angle = (Float) animation.getAnimatedValue();
                // Example for an angle of 90 with frames 0, 30 and 90: the image turns by 30, then
                // by 60, for 90 in total.
                mGestureCropImageView.postRotate(angle - mPreviousAngle);//旋转图片
                mPreviousAngle = angle;
            }
        });
        // Hides the overlay while rotating and, on a normal end, swaps the crop aspect ratio for
        // its reciprocal.
        mValueAnimator.addListener(new PissarroCropView$4(this));
        mValueAnimator.start();
    }


    /**
     * 获得已经裁剪的图片
     */
    public Bitmap getCroppedBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getCroppedBitmap.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return mGestureCropImageView.getCroppedBitmap();
    }

    /**
     * The cropped picture scaled by the given factor (a frame decoded small, brought to its full size).
     */
    public Bitmap getFixedCroppedBitmap(float scale) {
        Bitmap cropped = getCroppedBitmap();
        // A null bitmap or a scale of 1 returns the cropped bitmap itself, without a copy.
        if (cropped == null || scale == 1f) {
            return cropped;
        }
        // Each side is multiplied and rounded, so 400x300 at a scale of 2.5 becomes 1000x750;
        // filtering is on.
        return Bitmap.createScaledBitmap(cropped, Math.round(cropped.getWidth() * scale), Math.round(cropped.getHeight() * scale), true);
    }

    /**
     * Returning false tells the framework not to delay the pressed state of children, as for a
     * container that does not scroll.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("shouldDelayChildPressedState.()Z", new Object[]{this});
        }
        return false;
    }


    @NonNull
    public GestureCropImageView getCropImageView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GestureCropImageView) ipChange.ipc$dispatch("getCropImageView.()Lcom/taobao/taopai/business/image/edit/crop/view/GestureCropImageView;", new Object[]{this});
        }
        return mGestureCropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OverlayView) ipChange.ipc$dispatch("getOverlayView.()Lcom/taobao/taopai/business/image/edit/crop/view/OverlayView;", new Object[]{this});
        }
        return mViewOverlay;
    }


    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
            return;
        }
        // The ratio is restored before the rotation is undone, and onImageLaidOut runs last, on
        // the reset image.
        mViewOverlay.setTargetAspectRatio(mTargetAspectRatio);
        resetRotation();
        mGestureCropImageView.onImageLaidOut();
    }

    /**
     * Base animator listener whose methods do nothing unless $ipChange is set; PissarroCropView$4
     * overrides its start, end and cancel methods.
     */
    public class AnimationListener implements Animator.AnimatorListener {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAnimationStart(Animator animation) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
            }
        }
    }

}
