// Stand-in for com.taobao.homeai.dovecontainer.view.PullDismissLayout, a class that the first commit uses and holds in no file of its package, written from its callers: The page's content that a downward pull drags away: the target view (the current video, else the whole layout) follows the finger, the listener hears the pull's start, its progress (0 at rest, 1 a whole height down) and either the dismiss (pulled past a quarter of the height or flung down fast enough) or the reset.
package com.taobao.homeai.dovecontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The page's content that a downward pull drags away: the target view (the current video, else
 * the whole layout) follows the finger, the listener hears the pull's start, its progress (0 at
 * rest, 1 a whole height down) and either the dismiss (pulled past a quarter of the height or
 * flung down fast enough) or the reset.
 */
public class PullDismissLayout extends RelativeLayout {

    public interface OnDismissListener {
        void onDismiss(float progress, View host);

        void onPullStart();

        void onPullReset();

        void onPullProgress(float progress);

        /** True while the page keeps its touches: no pull starts then. */
        boolean shouldInterceptTouchEvent();
    }

    private static final float DISMISS_PROGRESS = 0.25f;

    private OnDismissListener listener;
    private View targetView;
    private boolean animateAlpha;
    private boolean animateScale;
    private float minFlingVelocity;
    private final int touchSlop;

    private float downX;
    private float downY;
    private boolean pulling;
    private VelocityTracker velocityTracker;

    public PullDismissLayout(Context context) {
        this(context, null);
    }

    public PullDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setAnimateAlpha(boolean animateAlpha) {
        this.animateAlpha = animateAlpha;
    }

    public void setAnimateScale(boolean animateScale) {
        this.animateScale = animateScale;
    }

    public void setMinFlingVelocity(float minFlingVelocity) {
        this.minFlingVelocity = minFlingVelocity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener == null || listener.shouldInterceptTouchEvent()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = Math.abs(ev.getRawX() - downX);
                if (dy > touchSlop && dy > dx) {
                    startPull(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, ev.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                float progress = progressOf(Math.max(0, ev.getRawY() - downY));
                endPull();
                if (progress > DISMISS_PROGRESS || (progress > 0 && velocity > minFlingVelocity)) {
                    listener.onDismiss(progress, this);
                } else {
                    moveTo(0);
                    listener.onPullReset();
                }
                return true;
            default:
                return true;
        }
    }

    private void startPull(MotionEvent ev) {
        pulling = true;
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        if (listener != null) {
            listener.onPullStart();
        }
    }

    private void endPull() {
        pulling = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float progressOf(float distance) {
        return getHeight() > 0 ? Math.min(1f, distance / getHeight()) : 0f;
    }

    private void moveTo(float distance) {
        View view = targetView != null ? targetView : this;
        float progress = progressOf(distance);
        view.setTranslationY(distance);
        if (animateScale) {
            view.setScaleX(1f - progress / 2);
            view.setScaleY(1f - progress / 2);
        }
        if (animateAlpha) {
            view.setAlpha(1f - progress);
        }
        if (listener != null) {
            listener.onPullProgress(progress);
        }
    }
}
