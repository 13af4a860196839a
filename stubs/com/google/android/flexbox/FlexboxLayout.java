// Stand-in for Google's flexbox layout (com.google.android.flexbox.FlexboxLayout, not served by the registry): lays its children out in one row or column (the flex direction), growing them by their flex grow; wrapping, justifying and aligning are kept but not laid out.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FlexboxLayout extends LinearLayout {
    /** The older API's name for {@link FlexWrap#WRAP}. */
    public static final int FLEX_WRAP_WRAP = FlexWrap.WRAP;

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.NOWRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.STRETCH;
    private int alignContent = AlignContent.STRETCH;

    public FlexboxLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        setOrientation(flexDirection == FlexDirection.COLUMN || flexDirection == FlexDirection.COLUMN_REVERSE ? VERTICAL : HORIZONTAL);
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        boolean vertical = getOrientation() == VERTICAL;
        int start = vertical ? Gravity.TOP : Gravity.START;
        int end = vertical ? Gravity.BOTTOM : Gravity.END;
        int center = vertical ? Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL;
        setGravity(justifyContent == JustifyContent.FLEX_END ? end : justifyContent == JustifyContent.CENTER ? center : start);
    }

    public int getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
    }

    public int getAlignContent() {
        return alignContent;
    }

    public void setAlignContent(int alignContent) {
        this.alignContent = alignContent;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A child's flex settings; its flex grow is its share of the free space. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        private float flexGrow = 0f;
        private float flexShrink = 1f;
        private int order = 1;
        private float flexBasisPercent = -1f;
        private int alignSelf = AlignSelf.AUTO;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
            this.weight = flexGrow;
        }

        public float getFlexShrink() {
            return flexShrink;
        }

        public void setFlexShrink(float flexShrink) {
            this.flexShrink = flexShrink;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public float getFlexBasisPercent() {
            return flexBasisPercent;
        }

        public void setFlexBasisPercent(float flexBasisPercent) {
            this.flexBasisPercent = flexBasisPercent;
        }

        public int getAlignSelf() {
            return alignSelf;
        }

        public void setAlignSelf(int alignSelf) {
            this.alignSelf = alignSelf;
        }
    }
}
