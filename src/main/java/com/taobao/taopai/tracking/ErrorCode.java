package com.taobao.taopai.tracking;

/**
 * Marks a String that is one of the tracker's error codes.
 */
public @interface ErrorCode {
}
