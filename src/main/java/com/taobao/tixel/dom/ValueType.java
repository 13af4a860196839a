package com.taobao.tixel.dom;

/**
 * The type of a TypedFloat's value, an int constant; 0 when unset.
 */
public @interface ValueType {
}
