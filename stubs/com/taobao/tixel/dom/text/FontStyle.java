// Stand-in for com.taobao.tixel.dom.text.FontStyle, an enum that the first commit uses and holds in no file of its package, written from its callers: The style of a font, named as in CSS.
package com.taobao.tixel.dom.text;

/**
 * The style of a font, named as in CSS.
 */
public enum FontStyle {
    normal,
    italic
}
