/*
 * Runnable that serializes a JsonFileSyncHelper's data to its file on the executing thread, using
 * the Context given at construction.
 */
package com.alibaba.poplayer.info;

import android.content.Context;

public class WriteFileTask implements Runnable {
    private final JsonFileSyncHelper helper;
    private final Context context;

    public WriteFileTask(JsonFileSyncHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        JsonFileSyncHelper.saveTo(this.helper, this.context);
    }
}
