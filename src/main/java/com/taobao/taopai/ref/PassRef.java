package com.taobao.taopai.ref;

/**
 * Marks a reference that is handed on: the receiver takes over the caller's count and releases it.
 */
public @interface PassRef {
}
