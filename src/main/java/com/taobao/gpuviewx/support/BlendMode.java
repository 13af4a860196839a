/*
 * Enumerates fourteen blend choices, grouped by prefix as five plain blends, seven mask modes and
 * two matte modes.
 */
package com.taobao.gpuviewx.support;

public enum BlendMode {
    NORMAL,
    ADD,
    COLOR_BURN,
    DARKEN,
    MULTIPLY,

    MASK_ADD,
    MASK_NONE,
    MASK_SUBTRACT,
    MASK_INTERSECT,
    MASK_LIGHTEN,
    MASK_DARKEN,
    MASK_DIFFERENCE,

    MATTE_DST_OUT,
    MATTE_DST_IN;
}
