/*
 * Converts style attribute strings into typed values: timing functions, text transforms, and
 * strings or colors that may be written as a "${name}" reference. parseStringOrReference and
 * parseColorValue both ask extractVariableName first and return a named reference when the value
 * is wrapped in "${" and "}", or a literal value otherwise. All methods are static and keep no
 * state.
 */
package com.taobao.tixel.dom.impl;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.animation.LinearTimingFunction;
import com.taobao.tixel.dom.animation.TimingFunction;
import com.taobao.tixel.dom.text.TextTransform;

import app.media.NamedColor;
import app.media.NamedValue;

public class PropertyParser {
    transient public static volatile IpChange $ipChange;

    public static TimingFunction parseTimingFunction(@NonNull String value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (TimingFunction) $ipChange.
                    ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/tixel/dom/animation/a;"

                            , new Object[]{value});
        }
        // Every input, "linear" or not, yields the shared LINEAR instance; a null value makes the
        // String switch throw NullPointerException.
        switch (value) {
            case "linear":
                return LinearTimingFunction.LINEAR;
        }
        return LinearTimingFunction.LINEAR;
    }

    public static NamedValue<String> parseStringOrReference(
            @NonNull String value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (NamedValue) $ipChange.
                    ipc$dispatch("b.(Ljava/lang/String;)Ltb/fxe;"

                            , new Object[]{value});
        }
        // For "${title}" the result carries the name "title" and no value; for "hello" it carries
        // no name and the literal "hello".
        String name = extractVariableName(value);
        if (null == name) {
            return NamedValue.of(null, value);
        } else {
            return NamedValue.of(name, null);
        }
    }

    public static NamedColor parseColorValue(
            String value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (NamedColor) $ipChange.
                    ipc$dispatch("c.(Ljava/lang/String;)Ltb/fxd;"

                            , new Object[]{value});
        }
        String name = extractVariableName(value);
        if (null == name) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot read.
            return NamedColor.fromArgb(Color.parseColor(value));
        } else {
            return NamedColor.fromName(name);
        }
    }

    public static com.taobao.tixel.dom.text.TextTransform parseTextTransform(
            String value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (TextTransform) $ipChange.
                    ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/tixel/dom/text/TextTransform;"

                            , new Object[]{value});
        }
        // Matching is case-sensitive, so "Uppercase" or any unknown word falls through to NONE.
        switch (value) {
            case "capitalize":
                return TextTransform.CAPITALIZE;

            case "uppercase":
                return TextTransform.UPPERCASE;

            default:
                return TextTransform.NONE;
        }
    }

    /**
     * Returns the name inside a "${...}" reference, or null for a literal value.
     */
    @Nullable

    private static String extractVariableName(
            @NonNull String value) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (String) $ipChange.
                    ipc$dispatch("e.(Ljava/lang/String;)Ljava/lang/String;"

                            , new Object[]{value});
        }
        // Both ends must match: for "${accent}", length 9, substring(2, 8) gives "accent";
        // "$accent" or "${accent" count as literals.
        if (value.startsWith("${") && value.endsWith("}")) {
            return value.substring(2, value.length() - 1);
        }
        return null;
    }
}
