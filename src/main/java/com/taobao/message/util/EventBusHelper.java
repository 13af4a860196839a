/*
 * Lazily builds one process-wide EventBus, using a shared cached thread pool as its executor.
 * getEventBusInstance uses double-checked locking on the volatile field, so only the first caller
 * builds the bus and later callers get the same object. It first tries to register a subscriber
 * index loaded by class name. If loading, instantiating, casting or building throws, it builds a
 * bus without the index instead.
 */
package com.taobao.message.util;

import com.taobao.message.kit.eventbus.EventBus;
import com.taobao.message.kit.eventbus.meta.SubscriberInfoIndex;
import com.taobao.message.kit.threadpool.SaturativeExecutor;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusHelper {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    private static final String TAG = "EventBusHelper";
    //保证单例,index记得更新
    private static volatile EventBus eventBus;
    /**
     * Created when the class loads and passed to whichever bus gets built. A cached pool starts
     * threads on demand and reuses idle ones.
     */
    private static final ExecutorService exeutor = Executors.newCachedThreadPool();

    public final static String MSG_TAOBAO_INDEX = "com.taobao.message.kit.EventBusIndexMsgTaobao";
    public static EventBus getEventBusInstance(){
        if(eventBus == null) {
            // The lock is the SaturativeExecutor class object, not this class, so any other code
            // synchronizing on that same class object contends with this first build.
            synchronized (SaturativeExecutor.class) {
                if (eventBus == null){
                    try {
                        long startTime = System.currentTimeMillis();
                        // The build time in milliseconds is logged through MessageLog.e under the
                        // mdc_perf_tag tag, only on the indexed path.
                        eventBus = EventBus.builder().executorService(exeutor)
                                .addIndex((SubscriberInfoIndex)Class.forName(MSG_TAOBAO_INDEX).newInstance())
                                .build();
                        MessageLog.e("mdc_perf_tag", "bus index" + (System.currentTimeMillis() - startTime));
                    } catch (Exception e){
                        // The fallback still assigns eventBus, so a failed index load is not
                        // retried on later calls; every caller then shares the index-less bus.
                        eventBus = EventBus.builder().executorService(exeutor).build();
                        e.printStackTrace();
                        LocalLog.e(TAG, e.getMessage());
                    }
                }
            }
        }
        return eventBus;
    }
    public EventBusHelper(){
    }
}
