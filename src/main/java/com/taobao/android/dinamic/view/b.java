package com.taobao.android.dinamic.view;

/**
 * The result of rendering one template: what EvalContext hands to the template's expressions as
 * the view being bound.
 */
public class b {
}
