package com.taobao.tixel.graphics.color;

/**
 * The colour model of a video's pixels (its matrix coefficients), as the int code MediaFormatUtils
 * maps to and from the platform's.
 */
public @interface ColorModel {
}
