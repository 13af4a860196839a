package com.taobao.tixel.dom;

import com.taobao.tixel.api.annotation.Incubating;

/**
 * Ids must stay unique; path takes 3 further down, and 27 and 33 are not assigned, so check the
 * whole list before picking a new id.
 */
public @interface PropertyId {
    int strokePaint = 1;
    int fillPaint = 2;
    int strokeWidth = 4;
    int textContent = 5;
    /**
     * unit: pixel
     */
    int x = 6;

    /**
     * unit: pixel
     */
    int y = 7;

    /**
     * unit: pixel
     */
    int width = 8;

    /**
     * unit: pixel
     */
    int height = 9;

    /**
     * viewBox has its own id, separate from its four components viewBoxX to viewBoxHeight, ids 11
     * to 14.
     */
    int viewBox = 10;

    /**
     * The left side of the view box
     * unit: pixel
     */
    int viewBoxX = 11;

    /**
     * The top side of the view box
     * unit: pixel
     */
    int viewBoxY = 12;

    /**
     * unit: pixel
     */
    int viewBoxWidth = 13;

    /**
     * unit: pixel
     */
    int viewBoxHeight = 14;

    /**
     * unit: millisecond
     */
    int outPoint = 15;

    /**
     * unit: millisecond
     */
    int inPoint = 16;
    int toX = 17;
    int toY = 18;
    int mask = 19;

    int startTime = 20;

    int alpha = 21;

    int fontWeight = 22;

    int textAlign = 23;

    int fontSize = 24;
    int name = 25;

    int fontFamily = 26;

    int pivotX = 28;

    int pivotY = 29;
    int positionX = 30;
    int positionY = 31;
    int rotation = 32;
    int alignItems = 34;
    int anchorPointX = 35;
    int anchorPointY = 36;
    int objectFit = 37;

    int blurRadius = 38;

    int contentWidth = 39;
    int contentHeight = 40;

    /**
     * @hide
     */
    int path = 3;

    /**
     * A timed point array property
     */
    @Incubating
    int timedPointArray = 256;
}
