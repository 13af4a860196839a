package com.alibaba.android.vlayout;

import java.util.List;

/**
 * Finds the layout helper of a position: keeps the helpers in order (`a()`), in reverse order
 * (`b()`), and answers the one whose range holds a position (`a(int)`).
 */
public abstract class d {
    public abstract void a(List<c> helpers);

    public abstract List<c> a();

    public abstract List<c> b();

    public abstract c a(int pos);
}
