/*
 * Runnable that loads a JsonFileSyncHelper's file into its data on the executing thread, using the
 * helper and Context given at construction.
 */
package com.alibaba.poplayer.info;

import android.content.Context;

public class ReadFileTask implements Runnable {
    private final JsonFileSyncHelper helper;
    private final Context context;

    public ReadFileTask(JsonFileSyncHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        JsonFileSyncHelper.loadFrom(this.helper, this.context);
    }
}
