// Stand-in for the UI kit's banner (com.taobao.uikit.component.Banner): holds a layout with its pager and indicator, keeps its width-to-height ratio and, when asked, moves to the next page every few seconds.
package com.taobao.uikit.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    private static final long SCROLL_INTERVAL = 3000;

    private float ratio;
    private boolean autoScroll;
    private LoopViewPager pager;
    private IndicatorView indicator;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            }
            if (autoScroll) {
                postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        removeCallbacks(next);
        if (autoScroll) {
            postDelayed(next, SCROLL_INTERVAL);
        }
    }

    public void setLayout(View layout) {
        removeAllViews();
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager = find(layout, LoopViewPager.class);
        indicator = find(layout, IndicatorView.class);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (pager != null) {
            pager.setAdapter(adapter);
        }
        if (indicator != null) {
            indicator.setTotal(adapter.getCount());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
