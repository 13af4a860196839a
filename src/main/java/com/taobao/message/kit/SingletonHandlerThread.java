/*
 * Provides one shared TimeScheduler that passes runnables, either at once or with a delay in
 * milliseconds, to a single static dnv created with the argument "chat-handler". The instance is
 * created lazily through a nested holder class on the first getInstance call.
 */
package com.taobao.message.kit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;

import tb.dnv;

/**
 * A handler thread singleton
 */

public class SingletonHandlerThread implements TimeScheduler {
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so every SingletonHandlerThread forwards to this same object, including any created
     * with the public default constructor.
     */
    private static dnv sExecutor = new dnv("chat-handler");
    @Override
    public void run(BaseRunnable runnable, long delayMillis) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.(Lcom/taobao/message/kit/threadpool/BaseRunnable;J)V",
                    new Object[]{this, runnable, Long.valueOf(delayMillis)});
        }else {
            // If sExecutor were null, the task would be dropped without an error.
            if(null != sExecutor){
                sExecutor.run(runnable, delayMillis);
            }
        }

    }

    @Override
    public void run(BaseRunnable runnable) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.(Lcom/taobao/message/kit/threadpool/BaseRunnable;)V", new Object[]{this, runnable});
        }else {
            if(null != sExecutor){
                sExecutor.run(runnable);
            }
        }


    }

    public static SingletonHandlerThread getInstance(){
        IpChange change = $ipChange;
        if (change != null) {
            return (SingletonHandlerThread) change.ipc$dispatch("getInstance.()Lcom/taobao/message/kit/SingletonHandlerThread;",
                    new Object[0]);
        }else {
            return SingletonHolder.instance;
        }

    }

    public static class SingletonHolder{
        public static transient volatile IpChange $ipChange;
        /**
         * Created when SingletonHolder is first initialised, which getInstance triggers. The JVM's
         * class-initialisation locking makes this a single instance without explicit
         * synchronisation.
         */
        private static SingletonHandlerThread instance = new SingletonHandlerThread();

        private SingletonHolder() {
        }
    }
}
