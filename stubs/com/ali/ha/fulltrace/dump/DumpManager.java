// Stand-in for the full-trace SDK's dump manager (com.ali.ha.fulltrace.dump.DumpManager): the heap dump on low memory, which this host does not take; the request is logged.
package com.ali.ha.fulltrace.dump;

import android.util.Log;

public class DumpManager {
    private static final DumpManager INSTANCE = new DumpManager();

    public static DumpManager getInstance() {
        return INSTANCE;
    }

    public void dump(Object config) {
        Log.i("DumpManager", "dump requested, not taken here: " + config);
    }
}
