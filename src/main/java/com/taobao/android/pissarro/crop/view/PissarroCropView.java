/*
 * Hosts a crop editor: an inflated layout supplies an image view and an overlay view, and this
 * class keeps the two in step. Aspect-ratio changes reported by the image view are stored and
 * forwarded to the overlay, and crop rectangles drawn on the overlay are passed back to the image
 * view. Rotation is animated frame by frame, with the overlay hidden until the animation ends.
 * reset() relies on the stored ratio.
 */
package com.taobao.android.pissarro.crop.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.crop.view.GestureCropImageView;
import com.taobao.taopai.business.image.edit.crop.view.OverlayView;

import app.core.FloatListener;
import app.core.RectListener;

public class PissarroCropView extends FrameLayout {

    GestureCropImageView mGestureCropImageView;
    final OverlayView mViewOverlay;

    /**
     * Last ratio reported by the image view's crop-bounds listener, reapplied to the overlay by
     * reset().
     */
    private float mTargetAspectRatio;
    /**
     * Animated value already applied in the running rotation, so each frame posts only the
     * difference.
     */
    float mPreviousAngle;
    /**
     * Kept so that rotateByAngle can ignore calls while an earlier rotation is still running.
     */
    private ValueAnimator mValueAnimator;


    public PissarroCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PissarroCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaching to this view makes the inflated layout its children, which is why the two
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.taopai_crop_view, this, true);
        mGestureCropImageView = (GestureCropImageView) findViewById(R.id.image_view_crop);

        // 禁止图片的旋转
        mGestureCropImageView.setRotateEnabled(false);

        mViewOverlay = (OverlayView) findViewById(R.id.view_overlay);
        // 设置自由裁剪模式
        mViewOverlay.setFreestyleCropMode(1);


        // 居中裁剪
        mGestureCropImageView.setImageToWrapCropBounds();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PissarroCropView);
        mViewOverlay.processStyledAttributes(a);
        mGestureCropImageView.processStyledAttributes(a);
        // Recycled only after both views have read their attributes from the same array.
        a.recycle();
        // 设置图片给遮层View
        mViewOverlay.setImageView(mGestureCropImageView);
        //  设置监听
        setListenersToViews();
    }

    /**
     * Links the two views in both directions; the overlay already holds the image view at this
     * point.
     */
    private void setListenersToViews() {
        mGestureCropImageView.setCropBoundsChangeListener(new FloatListener() {
            @Override
            public void onFloatChanged(float value) {
                mTargetAspectRatio = value;
                // aspectRatio 值改变,改变遮层部分view的大小
                mViewOverlay.setTargetAspectRatio(value);
            }
        });

        mViewOverlay.setOverlayViewChangeListener(new RectListener() {
            @Override
            public void onRectChanged(RectF cropRect) {
                // 将遮层的裁剪区域传给图片view
                mGestureCropImageView.setCropRect(cropRect);
            }
        });
    }

    /**
     * Posting the negative of the current angle brings the total rotation back to zero before the
     * image is fitted to the crop bounds again.
     */
    public void resetRotation() {
        // 重置
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    public void rotateByAngle(float angle) {
        // A second call during the 250 ms animation is dropped, not queued.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            //动画正在执行
            return;
        }

        mValueAnimator = ValueAnimator.ofFloat(0, angle).setDuration(250);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // 角度
                mGestureCropImageView.postRotate(value - mPreviousAngle);
                mPreviousAngle = value;
            }
        });

        mValueAnimator.addListener(new CropAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Hidden so the crop frame is not drawn while the image turns under it.
                mViewOverlay.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 恢复偏移
                mPreviousAngle = 0;
                // After the turn the image is scaled by the old ratio, and the overlay ratio is
                // inverted, so 0.75 becomes about 1.33.
                float ratio = mViewOverlay.getTargetAspectRatio();
                // 放大
                mGestureCropImageView.postScale(ratio);

                // 重置裁剪框的比例，就是交换宽高而已
                mViewOverlay.setTargetAspectRatio(1f / ratio);

                // 显示
                mViewOverlay.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled turn keeps its partial rotation and skips the scaling and ratio
                // swap; only the frame offset and the overlay's visibility are restored.
                mPreviousAngle = 0;
                mViewOverlay.setVisibility(VISIBLE);
            }
        });

        mValueAnimator.start();


    }

    /**
     * Returns the cropped bitmap of the crop image view.
     *
     * @return Bitmap that is a result of cropping image or null.
     */
    @Nullable
    public Bitmap getCroppedBitmap() {
        return mGestureCropImageView.getCroppedBitmap();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show their pressed state at once instead of after a delay.
        return false;
    }

    /**
     *  图片部分的view
     */
    @NonNull
    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    /**
     *  遮层部分的view
     */
    @NonNull
    public OverlayView getOverlayView() {
        return mViewOverlay;
    }

    public void reset() {

        // Restores the overlay ratio before rotation is undone and the image view is laid out
        // again.
        mViewOverlay.setTargetAspectRatio(mTargetAspectRatio);
        resetRotation();
        mGestureCropImageView.onImageLaidOut();
    }

    /**
     * Empty callbacks, so listeners subclassing it override only the events they need, and their
     * super calls do nothing.
     */
    public class CropAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
