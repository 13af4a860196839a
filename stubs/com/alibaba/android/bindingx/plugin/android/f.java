// Stand-in for com.alibaba.android.bindingx.plugin.android.f, a class that the first commit uses and holds in no file of its package, written from its callers: BindingX's lookup of the view updater for a property name; the engine's updaters are in no file, so it finds none.
package com.alibaba.android.bindingx.plugin.android;

public class f {

    /** The updater for the property, or null when there is none. */
    public static b a(String property) {
        return null;
    }
}
