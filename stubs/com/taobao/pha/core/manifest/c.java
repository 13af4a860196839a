// Stand-in for the PHA engine's manifest manager (com.taobao.pha.core.manifest, short name c): a
// page's manifest is asked for ahead of the page, under an id that the page later takes. No PHA
// server is reached here, so nothing is fetched; each request gets its own id.
package com.taobao.pha.core.manifest;

import android.net.Uri;

public class c {
    private static final c INSTANCE = new c();
    private int lastId;

    public static c a() {
        return INSTANCE;
    }

    /** Starts the manifest request for a page's URL and gives its id. */
    public synchronized int a(Uri pageUri) {
        return ++lastId;
    }
}
