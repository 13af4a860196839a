// Stand-in for com.taobao.tixel.dom.text.TextTransform, an enum that the first commit uses and holds in no file of its package, written from its callers: How the letters of a text are cased when drawn, as parsed from the CSS-like text-transform value.
package com.taobao.tixel.dom.text;

/**
 * How the letters of a text are cased when drawn, as parsed from the CSS-like text-transform value.
 */
public enum TextTransform {
    NONE,
    CAPITALIZE,
    UPPERCASE
}
