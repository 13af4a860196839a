/*
 * Adapts either an ExecutorService or another TimeScheduler to the TimeScheduler interface,
 * depending on which constructor was used. Immediate tasks go to the executor first and otherwise
 * to the wrapped scheduler. Delayed tasks need the wrapped scheduler, so with only an
 * ExecutorService a delayed call does nothing. When the static $ipChange is set, each call is
 * instead forwarded to its ipc$dispatch with a signature string and the arguments.
 */
package com.taobao.message.mp_data_provider_ext;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;

import java.util.concurrent.ExecutorService;

public class DpScheduler implements TimeScheduler {
    public static transient volatile IpChange $ipChange;

    private TimeScheduler mSchedulerExecutor;
    private ExecutorService mExecutor;

    public DpScheduler(ExecutorService executorService){
        mExecutor = executorService;
    }

    public DpScheduler(TimeScheduler executor){
        mSchedulerExecutor = executor;
    }

    @Override
    public void run(BaseRunnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.(Lcom/taobao/message/kit/threadpool/BaseRunnable;)V", new Object[]{this, runnable});
        } else if (mExecutor != null) {
            mExecutor.execute(runnable);
        } else if (mSchedulerExecutor != null) {
            mSchedulerExecutor.run(runnable);
        }
    }

    @Override
    public void run(BaseRunnable runnable, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.(Lcom/taobao/message/kit/threadpool/BaseRunnable;J)V", new Object[]{this, runnable, new Long(time)});
        } else if (mSchedulerExecutor != null) {
            // 延时任务只交给 TimeScheduler 执行
            mSchedulerExecutor.run(runnable, time);
        }
    }
}
