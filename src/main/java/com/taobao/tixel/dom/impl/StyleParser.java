/*
 * Helpers that move between paint or style values and their text forms: reading a color from a
 * stroke paint with a fallback, formatting a color as eight-digit hex, and parsing font-weight and
 * text-align keywords. parseColor is parseColorWithFallback with Color.TRANSPARENT as the
 * fallback.
 */
package com.taobao.tixel.dom.impl;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Locale;

import app.media.SolidPaint;
import app.media.StrokePaint;

public class StyleParser {
    transient public static volatile IpChange $ipChange;

    @ColorInt

    public static int parseColor(
            StrokePaint paint) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.
                    ipc$dispatch("a.(Ltb/fxa;)I"

                            , new Object[]{paint})).intValue();
        }
        // Any paint that is not a SolidPaint gives Color.TRANSPARENT, which is 0.
        return parseColorWithFallback(paint, Color.TRANSPARENT);
    }

    @ColorInt

    public static int parseColorWithFallback(
            StrokePaint paint,
            @ColorInt int fallback) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.
                    ipc$dispatch("a.(Ltb/fxa;I)I"

                    , new Object[]{paint
                            , fallback})).intValue();
        }
        // Only a SolidPaint supplies a single color here; other paints, and null, for which
        // instanceof is false, return fallback.
        if (paint instanceof SolidPaint) {
            return ((SolidPaint) paint).getColor();
        }
        return fallback;
    }

    public static String formatColor(@ColorInt int color) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (String) $ipChange.
                    ipc$dispatch("a.(I)Ljava/lang/String;"

                    , new Object[]{color});
        }
        // %08x prints all 32 bits as eight lowercase hex digits with alpha first, treating the int
        // as unsigned: opaque red 0xFFFF0000 becomes "#ffff0000", and 0 becomes "#00000000".
        return String.format(Locale.ROOT, "#%08x", color);
    }

    /**
     * Maps "normal" to 400 and "bold" to 700; any other value is parsed as a number.
     */
    public static int parseFontWeight(String s) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.
                    ipc$dispatch("a.(Ljava/lang/String;)I"

                    , new Object[]{s})).intValue();
        }
        switch (s) {
            case "normal":
                return 400;

            case "bold":
                return 700;

            default:
                // Numeric strings pass through, so "600" gives 600; other keywords such as
                // "bolder" make Integer.parseInt throw NumberFormatException.
                return Integer.parseInt(s);
        }
    }

    public static Paint.Align parseTextAlign(String value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (Paint.Align) $ipChange.
                    ipc$dispatch("b.(Ljava/lang/String;)Landroid/graphics/Paint$Align;"

                    , new Object[]{value});
        }
        // Locale.ROOT upper-cases the same on every device, so "right" becomes RIGHT rather than a
        // dotted-I form under a Turkish locale; names outside the enum make valueOf throw
        // IllegalArgumentException.
        return Paint.Align.valueOf(value.toUpperCase(Locale.ROOT));
    }
}
