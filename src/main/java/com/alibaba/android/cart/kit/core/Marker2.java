/*
 * Marker interface with no methods, so implementers take on no required behavior.
 */
package com.alibaba.android.cart.kit.core;

public interface Marker2 {
}
