package com.taobao.tixel.dom.text;

/**
 * A font weight as in CSS, from 100 to 900; 400 is normal and 700 bold.
 */
public @interface FontWeight {
}
