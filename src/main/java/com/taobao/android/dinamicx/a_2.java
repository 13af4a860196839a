package com.taobao.android.dinamicx;

/**
 * The DinamicX widget that the trade pages register with their template engine (no member is
 * called).
 */
public class a_2 {
}
