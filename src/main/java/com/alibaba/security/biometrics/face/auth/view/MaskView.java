package com.alibaba.security.biometrics.face.auth.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The liveness screen's face mask: the screen darkened around a clear circle where the face goes
 * (its centre and radius as the layout fits them), with a progress arc round the circle; the
 * circle can be scaled, animated from one scale to another.
 */
public class MaskView extends View {

    public interface MaskAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int centerX;
    private int centerY;
    private int radius;
    private float scale = 1.0f;
    private int progress;
    private ValueAnimator animator;

    public MaskView(Context context) {
        super(context);
        maskPaint.setColor(Color.argb(0xCC, 0, 0, 0));
        progressPaint.setColor(Color.rgb(0xFF, 0x66, 0x00));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8f);
    }

    public void setCircle(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The progress arc, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startScale(float from, float to, long duration, final MaskAnimationListener listener) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setScale((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius / 2f * scale;
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(centerX, centerY, r, Path.Direction.CW);
        canvas.drawPath(path, maskPaint);
        if (progress > 0) {
            canvas.drawArc(centerX - r, centerY - r, centerX + r, centerY + r, -90f, 360f * progress / 100f, false, progressPaint);
        }
    }
}
