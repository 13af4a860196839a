// Stand-in for the image loader Phenix under its long name: the same shared loader as b (instance, with, load hand on to it).
package com.taobao.phenix.intf;

import android.content.Context;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        b.g().a(context);
        return this;
    }

    public PhenixCreator load(String url) {
        return b.g().a(url);
    }

    /** A load in the given module (a cache namespace): this loader keeps no cache, so as load(url). */
    public PhenixCreator load(String module, String url) {
        return load(url);
    }
}
