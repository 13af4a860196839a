// Stand-in for vlayout's range (com.alibaba.android.vlayout.h): its lower (a) and upper (b) ends.
package com.alibaba.android.vlayout;

public class h<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    public h(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public T a() {
        return lower;
    }

    public T b() {
        return upper;
    }
}
