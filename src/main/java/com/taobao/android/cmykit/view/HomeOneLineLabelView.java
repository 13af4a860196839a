/*
 * A horizontal LinearLayout that keeps its labels on one row. After the normal measure pass,
 * onMeasure measures each visible child again and sums its width plus its horizontal margins. When
 * that sum exceeds the content width, only the first child is narrowed by the overflow, and
 * another layout pass is posted. The narrowed width is written into the first child's layout
 * params, so it stays in place for later passes.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 自动适配一行展示的标签
 */

public class HomeOneLineLabelView extends LinearLayout {

    public HomeOneLineLabelView(Context context) {
        this(context, null);
    }

    public HomeOneLineLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOneLineLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置水平
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Keeps all children on one row. When their total width plus margins exceeds this view's
     * measured width minus padding, only the first child is narrowed, by the overflow.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量自己
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量自己的子view
        int count = getChildCount();
        //保存所有view的宽度
        int[] viewWidths = new int[count];
        // This is the sum of measured widths plus left and right margins of the non-GONE children;
        // GONE children add nothing and keep 0 in viewWidths.
        int allViewWidth = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            if (view.getVisibility() != GONE) {
                int margins = 0;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    LinearLayout.LayoutParams params = (LayoutParams) layoutParams;
                    margins = params.leftMargin + params.rightMargin;
                } else {
                    // Children whose params are not LinearLayout params are measured without
                    // margins, so they count with a margin of 0.
                    measureChild(view, widthMeasureSpec, heightMeasureSpec);
                }
                viewWidths[i] = view.getMeasuredWidth() + margins;

                allViewWidth += viewWidths[i];
            }
        }

        // 超过一行，处理第一个view
        if (allViewWidth > getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) {

            View view = getChildAt(0);
            // The first child must carry LinearLayout.LayoutParams, or this cast throws; its width
            // becomes a fixed pixel value.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // Example: measured width 300, padding 10 and 10, children 200 and 120 wide. The total
            // 320 exceeds 280, so the first child gets 280 - 120 = 160.
            layoutParams.width = (getMeasuredWidth() - this.getPaddingLeft() - getPaddingRight()) - (allViewWidth - viewWidths[0]);
            view.setLayoutParams(layoutParams);

            //重新触发一下measure
            post(new Runnable() {
                @Override
                public void run() {
                    // This runs after the current measure pass returns, so the first child is
                    // measured again with its narrowed width.
                    requestLayout();
                }
            });
        }
    }
}
