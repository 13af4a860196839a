// Stand-in for the image loader Phenix (short name b): its shared instance, bound to a context, starts requests by url.
package com.taobao.phenix.intf;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();
    private Context context;

    public static b g() {
        return INSTANCE;
    }

    public b a(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    public PhenixCreator a(String url) {
        return new PhenixCreator(context, url);
    }

    /** Clears the memory cache; this loader keeps none. */
    public void w() {
    }
}
