// Stand-in for the error reporting SDK under its short name (com.alibaba.ha.bizerrorreporter.e): hands each record to BizErrorReporter.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    public void a(Context context, BizErrorModule module) {
        BizErrorReporter.getInstance().send(context, module);
    }
}
