package com.taobao.tixel.content.style;

/**
 * These are the CSS object-fit values. For example, a 200x100 image in a 100x100 box: CONTAIN
 * scales it to 100x50, COVER to 200x100 clipped, and SCALE_DOWN picks CONTAIN because it is
 * smaller.
 */
public @interface ObjectFit {
    /**
     * The replaced content is sized to fill the elements’ content box. The entire
     * object will completely fill the box. If the object’s aspect ratio does not
     * match the aspect ratio of its box, then the object will be stretched to fit.
     */
    int FILL = 0;

    /**
     * The replaced content is scaled to maintain its aspect ratio while fitting
     * within the elements’ content box. The entire object is made to fill the box,
     * while preserving its aspect ratio, so the object will be "letterboxed" if its
     * aspect ratio does not match the aspect ratio of the box.
     */
    int CONTAIN = 1;

    /**
     * The replaced content is sized to maintain its aspect ratio while filling the
     * elements’ entire content box. If the object’s aspect ratio does not match the
     * aspect ratio of its box, then the object will be clipped to fit.
     */
    int COVER = 2;

    /**
     * The replaced content is not resized.
     */
    int NONE = 3;

    /**
     * Size is as if none or contain, whichever would result in a smaller concrete
     * object size.
     */
    int SCALE_DOWN = 4;
}
