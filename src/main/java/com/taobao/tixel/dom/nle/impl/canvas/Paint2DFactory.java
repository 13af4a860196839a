/*
 * Implements ShapeFactory with the concrete paint and path classes of this package, so callers
 * that use the StrokePaint and PathProperty interfaces get objects fastjson can serialize.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import android.support.annotation.ColorInt;

import app.media.ShapeFactory;
import app.media.StrokePaint;
import app.media.PathProperty;

public class Paint2DFactory implements ShapeFactory {

    @Override
    public StrokePaint createSolidPaint(@ColorInt int color) {
        return createSolidColor(color);
    }

    /**
     * The points array is kept by reference, not copied.
     */
    @Override
    public PathProperty createPath(float[] points) {
        return new TimedPointPath2D(points);
    }

    public DefaultSolidColor createSolidColor(@ColorInt int color) {
        return new DefaultSolidColor(color);
    }

    /**
     * Returns a mosaic paint with type 0, not a solid color.
     */
    @Override
    public StrokePaint createPaint() {
        return new BackdropMosaic();
    }

}
