/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.android.detail.core.open;

public class DetailOpenHolder {
}
