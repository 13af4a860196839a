/*
 * Adapts the upload code's TaskExecutor to the shared ThreadPoolManager, so each submitted
 * Runnable runs asynchronously there.
 */
package com.alibaba.mobileim.upload.im.threadpool;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

import tb.TaskExecutor;

/**
 * 线程池
 */

public class IMThreadPool implements TaskExecutor {
    public static transient volatile IpChange $ipChange;

    @Override
    public void execute(final Runnable runnable) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        }else {
            // Each Runnable is wrapped in a new BaseRunnable whose execute() calls run(), and the
            // wrapper is queued with doAsyncRun.
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                @Override
                public void execute() {
                    runnable.run();
                }
            });
        }
    }
}
