// Stand-in for com.alibaba.android.bindingx.core.f, a class that the first commit uses and holds in no file of its package, written from its callers: the BindingX platform hooks, holding the translator a view updater gets (b), the registry of scroll handlers by key (c) and a scroll handler (f_2, told of a scroll's start, its moves and its end).
package com.alibaba.android.bindingx.core;

public class f {

    /** What a view updater is handed to convert the values it sets. */
    public interface b {
    }

    /** Keeps the scroll handlers under their keys. */
    public interface c {
        /** Registers the handler under the key. */
        void a(String key, f_2 handler);

        /** Removes the handler under the key. */
        void b(String key, f_2 handler);
    }

    /** A scroll handler: a(dx, dy) on each move, b(dx, dy) at the end, c_() at the start. */
    public interface f_2 {
        void a(int x, int y);

        void b(int x, int y);

        void c_();
    }
}
