/*
 * Four loading styles: embedded, list header, list footer, progress.
 */
package com.alibaba.android.cart.kit.core;

public enum LoadStyle {
    EMBEDDED, LIST_HEADER, LIST_FOOTER, PROGRESS
}
