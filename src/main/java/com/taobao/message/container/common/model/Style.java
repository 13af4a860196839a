/*
 * Data model for view styling: size, font, a background colour or gradient, corner radius and text
 * limits, all held as public fields, with a toString that prints every one.
 */
package com.taobao.message.container.common.model;

import android.support.annotation.IntRange;

import java.util.List;

public class Style {
    /**
     * Numeric fields stay 0 when unset.
     */
    public int width;
    public int height;

    public int fontSize;

    public String fontColor;
    public String fontFamily;

    public String bgColor;
    public BgGradientColor bgGradientColor;
    public int bgCornerRadius;

    public int numberOfLines;
    public int maxLength;

    @Override
    public String toString() {
        return "Style{" +
                "width=" + width +
                ", height=" + height +
                ", fontSize=" + fontSize +
                ", fontColor='" + fontColor + '\'' +
                ", fontFamily='" + fontFamily + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", bgGradientColor=" + bgGradientColor +
                ", bgCornerRadius=" + bgCornerRadius +
                ", numberOfLines=" + numberOfLines +
                ", maxLength=" + maxLength +
                '}';
    }

    /**
     * Gradient background: direct is annotated to the range 0 to 360 inclusive, and colorArr lists
     * the colour strings. IntRange is only a lint check, so out-of-range values are not rejected
     * at runtime.
     */
    public static class BgGradientColor {
        /**
         * [0, 360]
         */
        @IntRange(from = 0, to = 360)
        public int direct;
        public List<String> colorArr;
    }

}
