package com.taobao.android.dinamicx;

/**
 * The DinamicX side handed to the Dinamic engine at the trade start, for the templates of the
 * newer engine.
 */
public class a {
}
