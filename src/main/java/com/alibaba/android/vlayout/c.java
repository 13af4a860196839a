package com.alibaba.android.vlayout;

/**
 * A layout helper: the range of adapter positions it lays out (`a()`, lower and upper ends), as
 * the helper finder `i` reads it.
 */
public abstract class c {
    public abstract h<Integer> a();
}
