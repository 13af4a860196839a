/*
 * Positions each child inside the padded area of this group by its gravity and margins, and sizes
 * the group to fit its largest child. onMeasure measures every child and keeps the largest width
 * and height, margins included. onLayout then hands each child to layoutChild, which picks
 * horizontal and vertical offsets from the child's gravity and turns them into coordinates
 * relative to this group's left and top edges. Every child must carry GPUFrameLayout.LayoutParams,
 * because both passes cast to that type.
 */
package com.taobao.gpuviewx.view;

import android.view.Gravity;

public class GPUFrameLayout extends GPUViewGroup {

    /**
     * Per-child placement data. Gravity defaults to top-left, and a margin is applied only on the
     * side that the gravity chooses; a centred child gets its left or top margin added.
     */
    public static final class LayoutParams extends GPUViewGroup.LayoutParams {

        public static final int DEFAULT_CHILD_GRAVITY = Gravity.TOP | Gravity.LEFT;

        //Gravity for the view associated with these LayoutParams.
        public int gravity = DEFAULT_CHILD_GRAVITY;

        public int leftMargin = 0;
        public int topMargin = 0;
        public int rightMargin = 0;
        public int bottomMargin = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public GPUFrameLayout() {
        super();
    }

    public GPUFrameLayout(boolean autoManagedRect) {
        super(autoManagedRect);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        final int parentLeft = v_paddings.left;
        final int parentTop = v_paddings.top;

        foreachComponent(child -> layoutChild(left, parentLeft, right, top, parentTop, bottom, child));

    }

    /**
     * Bounds arrive in the parent's coordinates. For example, left 100, right 300, padding 10 on
     * each side and a centred child 50 wide give childLeft2 110 and childRight 290, so childLeft
     * is 110 + (290 - 110 - 50) / 2 = 175 and the child spans local x 75 to 125.
     */
    void layoutChild(int left, int parentLeft, int right, int top, int parentTop, int bottom, GPUView child) {
        final LayoutParams lp = (LayoutParams) child.layoutParameter;

        final int childLeft;
        final int childTop;
        final int gravity = lp.gravity;
        // Layout direction 0 is left-to-right, so START and END gravity resolve to LEFT and RIGHT.
        final int layoutDirection = 0;
        final int absoluteGravity = Gravity.getAbsoluteGravity(gravity,
                layoutDirection);
        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        final int childLeft2 = parentLeft + left;
        final int childRight = right - v_paddings.right;
        final int childTop2 = parentTop + top;
        final int childBottom = bottom - v_paddings.bottom;

        int width = child.getMeasuredSize().width;
        int height = child.getMeasuredSize().height;

        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                childLeft = (childLeft2 + (childRight - childLeft2 - width) / 2) + lp.leftMargin;
                break;

            case Gravity.RIGHT:
                childLeft = (childRight - width) - lp.rightMargin;
                break;

            case Gravity.LEFT:
            default:
                childLeft = childLeft2 + lp.leftMargin;
        }


        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                childTop = (childTop2 + (childBottom - childTop2 - height) / 2) + lp.topMargin;
                break;

            case Gravity.BOTTOM:
                childTop = (childBottom - height) - lp.bottomMargin;
                break;

            case Gravity.TOP:
            default:
                childTop = childTop2 + lp.topMargin;
        }

        // Subtracting left and top turns the absolute positions into offsets within this group;
        // right and bottom follow from the measured size, so margins never shrink the child.
        final int l = childLeft - left;
        final int r = l + width;
        final int t = childTop - top;
        final int b = t + height;
        child.layout(l, t, r, b, v_size.width, v_size.height);
    }

    /**
     * @param widthMeasureSpec  the horizontal space requirement
     * @param heightMeasureSpec the vertical space requirement
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children both stay 0, so the result is whatever resolveSizeAndState gives for 0
        // under each spec.
        int maxWidth = 0;
        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            GPUView child = getChildAtIndex(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            LayoutParams lp = (LayoutParams) child.layoutParameter;

            maxWidth = Math.max(maxWidth, (child.getMeasuredSize().width + lp.leftMargin + lp.rightMargin));
            maxHeight = Math.max(maxHeight, (child.getMeasuredSize().height + lp.topMargin + lp.bottomMargin));
        }

        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec),
                resolveSizeAndState(maxHeight, heightMeasureSpec));
    }
}
