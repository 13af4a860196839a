package com.taobao.tixel.dom.text;

/**
 * The style of a font, named as in CSS.
 */
public enum FontStyle {
    normal,
    italic
}
