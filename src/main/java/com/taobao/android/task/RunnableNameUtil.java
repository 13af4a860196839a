package com.taobao.android.task;

/**
 * Names a task for the timeout report: a tagged task by its tag, any other by its class.
 */
public class RunnableNameUtil {

    public static String getInnerRunnableName(Runnable runnable) {
        if (runnable instanceof Coordinator.TaggedRunnable) {
            return ((Coordinator.TaggedRunnable) runnable).tag;
        }
        return runnable.getClass().getName();
    }
}
