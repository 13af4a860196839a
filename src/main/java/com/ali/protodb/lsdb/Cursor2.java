/*
 * Generic cursor contract whose single method returns the next element of type T.
 */
package com.ali.protodb.lsdb;

public interface Cursor2<T> {
    T next();
}
