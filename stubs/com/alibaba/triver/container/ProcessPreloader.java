// Stand-in for the mini-app container's process preloader (com.alibaba.triver.container.ProcessPreloader): starting a spare mini-app process ahead of use; this app runs one process, so there is none to start.
package com.alibaba.triver.container;

import android.content.Context;

public class ProcessPreloader {
    private static final ProcessPreloader INSTANCE = new ProcessPreloader();

    public static ProcessPreloader getInstance() {
        return INSTANCE;
    }

    public void preload(Context context, long delayMillis) {
    }
}
