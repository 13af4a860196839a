package com.taobao.wangxin.inflater.flex.view.wxbubblelayout;

/** The side of a WXBubbleLayout's bubble that its arrow points out of. */
public enum WXBubbleArrowDirection {
    LEFT(0), RIGHT(1), TOP(2), BOTTOM(3);

    private final int value;

    WXBubbleArrowDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The direction of that value; LEFT for any other. */
    public static WXBubbleArrowDirection fromInt(int value) {
        for (WXBubbleArrowDirection direction : values()) {
            if (direction.value == value) {
                return direction;
            }
        }
        return LEFT;
    }
}
