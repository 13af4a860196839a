package com.taobao.tixel.content.image;

import android.support.annotation.IntDef;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Int constants for a color palette grid: the corner used as origin and the axis of the first
 * index.
 */
public class ColorPaletteDescription {
    /**
     * Like  abc  de  f g
     * asdf gh
     * ghi  jk l  mn <>
     *
     * Grid left/top
     */
    public static final int ORIGIN_LEFT_TOP = 0;
    /**
     * Grid left/bottom
     * ghi  jk l  mn <>
     * asdf gh
     * abc  de  f g
     */
    public static final int ORIGIN_LEFT_BOTTOM = 1;

    /**
     * Like grid right/top.
     */
    public static final int ORIGIN_RIGHT_TOP = 2;

    /**
     * Like grid right/bottom
     */
    public static final int ORIGIN_RIGHT_BOTTOM = 3;

    /**
     * Axis used by first index
     */
    public static final int AXIS_GRID = 0;

    /**
     * Axis used by first index
     */
    public static final int AXIS_TILE_X = 1;

    /**
     * Axis used by first index
     */
    public static final int AXIS_TILE_Y = 2;

    /**
     * Source retention only, so lint checks arguments and nothing is enforced at runtime; only the
     * two left origins are accepted.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        ORIGIN_LEFT_TOP,
        ORIGIN_LEFT_BOTTOM
    })
    public @interface Origin {

    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        AXIS_GRID,
        AXIS_TILE_X,
        AXIS_TILE_Y
    })
    public @interface Axis {

    }
}
