package com.taobao.tixel.dom.text;

/**
 * How the letters of a text are cased when drawn, as parsed from the CSS-like text-transform value.
 */
public enum TextTransform {
    NONE,
    CAPITALIZE,
    UPPERCASE
}
