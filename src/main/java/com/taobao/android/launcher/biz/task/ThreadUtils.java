package com.taobao.android.launcher.biz.task;

public class ThreadUtils {

    /**
     * Sleeps for duration milliseconds; InterruptedException never reaches the caller.
     */
    public static void sleep(long duration){
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            // an interrupted sleep just ends early
        }
    }

}
