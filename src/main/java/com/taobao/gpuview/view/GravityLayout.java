/*
 * Stacks children in the padded area and places each one by the gravity and margins in its
 * GravityLayoutParams. onMeasure measures every child against the parent's specs and sizes the
 * layout to the largest child plus margins and padding. onLayout then visits each child through
 * ChildLayoutCallback, which calls layoutChildWithGravity. Every child must carry
 * GravityLayoutParams, because both passes cast to that type.
 */
package com.taobao.gpuview.view;

import android.view.Gravity;

public class GravityLayout extends ViewGroup2 {

    public static final class GravityLayoutParams extends LayoutParams {

        public int gravity;

        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        {
            // Params with no gravity or margins set place the child at the top-left corner with no
            // margins.
            gravity = Gravity.TOP | Gravity.LEFT;
            leftMargin = 0;
            topMargin = 0;
            rightMargin = 0;
            bottomMargin = 0;
        }

        public GravityLayoutParams(int w, int h) {
            super(w, h);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int clientLeft = padding.left;
        int clientTop = padding.top;
        // The arguments follow layoutChildWithGravity's order (l, clientLeft, r, t, clientTop, b),
        // which the callback forwards by position.
        forEachChild(new ChildLayoutCallback(this, l, clientLeft, r, t, clientTop, b));
    }

    public final void layoutChildWithGravity(int l, int clientLeft, int r, int t, int clientTop,
            int b, BaseView2 child) {
        GravityLayoutParams lp = (GravityLayoutParams) child.layoutParams;
        int gravity = lp.gravity;
        // Layout direction 0 is left-to-right, so START and END resolve to LEFT and RIGHT.
        gravity = Gravity.getAbsoluteGravity(gravity, 0);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        int innerLeft = l + clientLeft;
        int innerRight = r - padding.right;
        int innerTop = t + clientTop;
        int innerBottom = b - padding.bottom;
        int childWidth = child.getMeasuredSize().width;
        int childHeight = child.getMeasuredSize().height;

        int left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Centers the child in the padded area, then shifts it by leftMargin only. With
                // l=0, r=100, padding 10 on each side and width 30, left is (90-10-30)/2+10 = 35,
                // plus leftMargin.
                left = (innerRight - innerLeft - childWidth) / 2 + innerLeft +
                        lp.leftMargin;
                break;
            case Gravity.RIGHT:
                left = innerRight - childWidth - lp.rightMargin;
                break;
            case Gravity.LEFT:
            default:
                left = innerLeft + lp.leftMargin;
                break;
        }

        int top;
        switch (vertical) {
            case Gravity.CENTER_VERTICAL:
                final int height = childHeight;
                top = (innerBottom - innerTop - height) / 2 + innerTop + lp.topMargin;
                break;
            case Gravity.TOP:
                top = innerTop + lp.topMargin;
                break;
            case Gravity.BOTTOM:
                top = innerBottom - childHeight - lp.bottomMargin;
                break;

            default:
                top = innerTop + lp.topMargin;
                break;
        }
        // The bounds were computed in the coordinates of l and t; subtracting them makes the
        // position relative to this layout.
        left -= l;
        top -= t;
        child.layoutWithSize(left, top, left + childWidth, top + childHeight, size.width, size.height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            BaseView2 childView = getChild(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            GravityLayoutParams lp = (GravityLayoutParams) childView.layoutParams;
            maxWidth = Math
                    .max(maxWidth, childView.getMeasuredSize().width + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, childView.getMeasuredSize().height + lp.topMargin +
                    lp.bottomMargin);
        }
        // The desired size is the widest and tallest child box plus this layout's padding, passed
        // to resolveSize together with each spec.
        setMeasuredDimension(resolveSize(maxWidth + padding.left + padding.right, widthMeasureSpec),
                resolveSize(maxHeight + padding.top + padding.bottom, heightMeasureSpec));
    }
}
