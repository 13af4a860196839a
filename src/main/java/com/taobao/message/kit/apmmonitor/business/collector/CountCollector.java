/*
 * Collects count records by handing each one to a single background HandlerThread, created on
 * first use. That thread checks the CT switch in CTConfiger and then runs the record through
 * CTMonitorChain. CMThread and CMHandlerThread reach the singleton through getInstance and may
 * call collect from any thread. The worker thread and its handler are static and shared, and only
 * the first call waits for the worker's looper.
 */
package com.taobao.message.kit.apmmonitor.business.collector;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.CTMonitorChain;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMHandlerThread;
import com.taobao.message.kit.apmmonitor.business.config.CTConfiger;
import com.taobao.message.kit.apmmonitor.business.constant.CTApiName;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.message.kit.apmmonitor.toolbox.IEventCollector;
import com.taobao.message.kit.util.MessageLog;

/**
 * Thread/Mtop/Tcp etc. 数量的信息收集器
 */

public class CountCollector implements IEventCollector<CountMonitorData> {
    public static transient volatile IpChange $ipChange;


    /**
     * Worker thread and its handler, assigned together under the class lock and not replaced once
     * set.
     */
    private static HandlerThread sHandlerThread;
    private static Handler sHandler;

    private CountCollector() {
    }
    public static CountCollector getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (CountCollector) change.ipc$dispatch("getInstance.()Lcom/taobao/message/kit/apmmonitor/business/collector/CountCollector;", new Object[0]);
        }
        return Holder.instance;
    }

    @Override
    public void collect(final CountMonitorData monitorData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("collect.(Lcom/taobao/message/kit/apmmonitor/business/data/CountMonitorData;)V", new Object[]{this, monitorData});
            return;
        }
        try{
            /**
             * run in monitor HandlerThread
             */
            if (sHandler == null){
                // Double-checked under the class lock so that concurrent first calls create only
                // one worker thread.
                synchronized (CountCollector.class){
                    if (sHandler == null){
                        // The true flag keeps this thread's own start from queuing a count record,
                        // which would re-enter collect before sHandler is assigned.
                        sHandlerThread = new CMHandlerThread(CTApiName.COUNT_COLLECTOR_THREAD,true);
                        sHandlerThread.start();
                        sHandler = new Handler(sHandlerThread.getLooper());
                    }
                }
            }

            sHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runChange = $ipChange;
                    if (runChange != null) {
                        runChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // The switch is read on the worker thread for each record, so a config change
                    // also affects records already queued.
                    if (CTConfiger.getInstance().closeCTMonitor()){
                        return;
                    }
                    CTMonitorChain.get().excute(monitorData);
                }
            });
        }catch (Throwable t){
            // Only failures while creating the thread or posting are caught here; errors inside
            // run happen later on the worker thread.
            MessageLog.e(t.toString());
        }

    }

    public static class Holder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when Holder is first initialized, which the JVM does once, giving a lazy single
         * instance.
         */
        private static CountCollector instance = new CountCollector();

        private Holder() {
        }
    }
}
