// Stand-in for the image loader Phenix under its long name: the shared loader b is (instance is b's one loader; with and load are its calls under their long names).
package com.taobao.phenix.intf;

import android.content.Context;

public class Phenix extends b {

    public static Phenix instance() {
        return (Phenix) b.g();
    }

    public Phenix with(Context context) {
        a(context);
        return this;
    }

    public PhenixCreator load(String url) {
        return a(url);
    }

    /** A load in the given module (a cache namespace): this loader keeps no cache, so as load(url). */
    public PhenixCreator load(String module, String url) {
        return load(url);
    }
}
