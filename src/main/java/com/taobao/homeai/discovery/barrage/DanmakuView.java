package com.taobao.homeai.discovery.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The barrage (TPBarrage): every pick interval the next item enters at the right edge on the next
 * track (as many tracks as its height holds) and crosses to the left, where it is taken off; in
 * repeat mode the items start again after the last.
 */
public class DanmakuView extends FrameLayout {
    private static final long CROSS_DURATION = 6000;

    private final List<IBarrageItem> items = new ArrayList<>();
    private int pickInterval = 3000;
    private boolean repeat;
    private int next;
    private int picked;

    private final Runnable picker = new Runnable() {
        @Override
        public void run() {
            if (pickNext()) {
                postDelayed(this, pickInterval);
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public void addItem(IBarrageItem item) {
        items.add(item);
        if ((items.size() == 1 || (!repeat && next == items.size() - 1)) && isAttachedToWindow()) {
            start();
        }
    }

    public void clear() {
        removeCallbacks(picker);
        for (IBarrageItem item : items) {
            if (item.getAnimator() != null) {
                item.getAnimator().cancel();
            }
        }
        items.clear();
        removeAllViews();
        next = 0;
        picked = 0;
    }

    public void setPickItemInterval(int interval) {
        pickInterval = interval;
    }

    public void setRepeatMode(boolean repeat) {
        this.repeat = repeat;
    }

    private void start() {
        removeCallbacks(picker);
        post(picker);
    }

    /** Sends the next item across; false once there is none left to send. */
    private boolean pickNext() {
        if (next >= items.size()) {
            if (!repeat || items.isEmpty()) {
                return false;
            }
            next = 0;
        }
        final IBarrageItem item = items.get(next++);
        final View view = item.getView();
        if (view == null || view.getParent() != null) {
            // still crossing from its last pick
            return true;
        }
        ViewGroup.LayoutParams source = view.getLayoutParams();
        int itemHeight = source != null && source.height > 0 ? source.height : 1;
        int tracks = Math.max(1, getHeight() / itemHeight);
        int track = item.setTrack(picked++ % tracks);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                source != null ? source.height : LayoutParams.WRAP_CONTENT);
        lp.topMargin = track * itemHeight;
        addView(view, lp);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, getWidth(), -view.getMeasuredWidth());
        animator.setDuration(CROSS_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }
        });
        item.setAnimator(animator);
        animator.start();
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!items.isEmpty()) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(picker);
        super.onDetachedFromWindow();
    }
}
