// Stand-in for the error reporting SDK (com.alibaba.ha.bizerrorreporter.BizErrorReporter): writes each business error to the log instead of a server.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        Log.e("BizErrorReporter", module.a + " " + module.c + " " + module.d + " page=" + module.f);
    }
}
