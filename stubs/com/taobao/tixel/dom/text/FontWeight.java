// Stand-in for com.taobao.tixel.dom.text.FontWeight, an annotation that the first commit uses and holds in no file of its package, written from its callers: A font weight as in CSS, from 100 to 900; 400 is normal and 700 bold.
package com.taobao.tixel.dom.text;

/**
 * A font weight as in CSS, from 100 to 900; 400 is normal and 700 bold.
 */
public @interface FontWeight {
}
