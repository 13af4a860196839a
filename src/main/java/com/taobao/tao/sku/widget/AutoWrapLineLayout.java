package com.taobao.tao.sku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays its children out in a row and wraps to a new line when the row is full: items are kept
 * {@code itemSpacing} apart, lines {@code lineSpacing} apart, and each child sits in its line at
 * the line gravity (top, centre or bottom). A child can be nudged from its place by
 * {@link #adjustView}.
 */
public class AutoWrapLineLayout extends ViewGroup {
    private int itemSpacing;
    private int lineSpacing;
    private int lineGravity = Gravity.TOP;
    private final Map<View, int[]> offsets = new HashMap<>();
    /** In simplified mode only the first maxLines lines show; the children past them are left out. */
    private boolean simplified;
    private int maxLines;

    public AutoWrapLineLayout(Context context) {
        super(context);
    }

    public AutoWrapLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
        requestLayout();
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
    }

    public void setLineGravity(int lineGravity) {
        this.lineGravity = lineGravity;
        requestLayout();
    }

    public void setSimplifiedMode(boolean simplified, int maxLines) {
        this.simplified = simplified;
        this.maxLines = maxLines;
        requestLayout();
    }

    /** Moves a child by (dx, dy) from where its line places it. */
    public void adjustView(View child, int dx, int dy) {
        offsets.put(child, new int[]{dx, dy});
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        boolean firstLine = true;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int needed = lineWidth == 0 ? w : lineWidth + itemSpacing + w;
            if (bounded && lineWidth > 0 && needed > available) {
                if (simplified && ++lines >= maxLines) {
                    break;
                }
                height += lineHeight + (firstLine ? 0 : lineSpacing);
                firstLine = false;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        if (lineWidth > 0) {
            height += lineHeight + (firstLine ? 0 : lineSpacing);
            widest = Math.max(widest, lineWidth);
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int top = getPaddingTop();
        int start = 0;
        int lines = 0;
        while (start < count) {
            if (simplified && lines++ >= maxLines) {
                for (int i = start; i < count; i++) {
                    getChildAt(i).layout(0, 0, 0, 0);
                }
                break;
            }
            // the children of one line, and its height
            int lineWidth = 0;
            int lineHeight = 0;
            int end = start;
            for (; end < count; end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int needed = lineWidth == 0 ? child.getMeasuredWidth() : lineWidth + itemSpacing + child.getMeasuredWidth();
                if (lineWidth > 0 && needed > available) {
                    break;
                }
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int childTop = top;
                int vertical = lineGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.BOTTOM) {
                    childTop = top + lineHeight - h;
                } else if (vertical == Gravity.CENTER_VERTICAL) {
                    childTop = top + (lineHeight - h) / 2;
                }
                int[] offset = offsets.get(child);
                int dx = offset == null ? 0 : offset[0];
                int dy = offset == null ? 0 : offset[1];
                child.layout(left + dx, childTop + dy, left + dx + w, childTop + dy + h);
                left += w + itemSpacing;
            }
            top += lineHeight + lineSpacing;
            start = end;
        }
    }
}
