/*
 * Starts GC monitoring with a listener registered on the GC dispatcher.
 */
package app.core;

import com.taobao.monitor.impl.trace.TraceRegistry;

public class GcScheduler {

    public void start(){
        // Each start call makes and registers its own listener.
        GcBackgroundListener gcBackgroundListener = new GcBackgroundListener();
        //监听应用前后台事件
        TraceRegistry.get("APPLICATION_GC_DISPATCHER").addListener(gcBackgroundListener);
        //主动触发第一次后台GC
        gcBackgroundListener.onBackground();
    }

}
