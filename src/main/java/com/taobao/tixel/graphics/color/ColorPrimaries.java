package com.taobao.tixel.graphics.color;

/**
 * The colour primaries of a video, as the int code MediaFormatUtils maps to and from the
 * platform's colour standard.
 */
public @interface ColorPrimaries {
}
