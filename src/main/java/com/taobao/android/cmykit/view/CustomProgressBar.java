package com.taobao.android.cmykit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The pull-to-refresh spinner of the downgraded refresh header: while pulling, its arc grows with
 * the pull (a full circle at the pull-down distance); while loading, the arc turns round.
 */
public class CustomProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator loading;
    private int pullDownDistance;
    private float sweep;
    private float start;

    public CustomProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#999999"));
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPullDownDistance(int distance) {
        pullDownDistance = distance;
    }

    /** The arc follows the pull: offset out of the pull-down distance. */
    public void changeProgressBarState(int offset) {
        if (loading != null && loading.isRunning()) {
            return;
        }
        float ratio = pullDownDistance > 0 ? Math.min(1f, Math.max(0f, offset / (float) pullDownDistance)) : 0f;
        start = 0;
        sweep = 360f * ratio;
        invalidate();
    }

    /** Shows the bar at rest: a full ring when state is set, nothing otherwise. */
    public void isInitShow(boolean state) {
        start = 0;
        sweep = state ? 360f : 0f;
        invalidate();
    }

    public void startLoadingAnimaton() {
        stopLoadingAnimation();
        sweep = 270f;
        loading = ValueAnimator.ofFloat(0f, 360f);
        loading.setDuration(800);
        loading.setRepeatCount(ValueAnimator.INFINITE);
        loading.setInterpolator(new LinearInterpolator());
        loading.addUpdateListener(animation -> {
            start = (Float) animation.getAnimatedValue();
            invalidate();
        });
        loading.start();
    }

    public void stopLoadingAnimation() {
        if (loading != null) {
            loading.cancel();
            loading = null;
        }
        sweep = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, start - 90, sweep, false, paint);
    }
}
