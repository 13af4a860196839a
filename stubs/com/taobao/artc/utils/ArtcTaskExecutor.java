// Stand-in for the ARTC SDK's task executor (com.taobao.artc.utils.ArtcTaskExecutor): runs the SDK's tasks one after another on one background thread.
package com.taobao.artc.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArtcTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
