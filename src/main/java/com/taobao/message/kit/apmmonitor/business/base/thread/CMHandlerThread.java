/*
 * A HandlerThread that, when started, queues one MP_HANDLE_THREAD_CT count record with the
 * CountCollector and then starts the thread. A flag set at construction skips the record for the
 * collector's own worker thread. While the static $ipChange is non-null, each method forwards to
 * its ipc$dispatch and skips its own body.
 */
package com.taobao.message.kit.apmmonitor.business.base.thread;

import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.collector.CountCollector;
import com.taobao.message.kit.apmmonitor.business.constant.CTConstant;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;

public class CMHandlerThread extends HandlerThread {
    public static transient volatile IpChange $ipChange;

    // default false
    private boolean isMonitorThread;

    public CMHandlerThread(String name){
        super(name);
    }

    public CMHandlerThread(String name,int priority){
        super(name,priority);
    }

    /**
     * Only this constructor can set the flag; the other two leave it false, so their threads are
     * always counted.
     */
    public CMHandlerThread(String name, boolean isMonitorThread) {
        super(name);
        this.isMonitorThread = isMonitorThread;
    }

    @Override
    public synchronized void start() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // The record is queued before super.start, so a second start call still queues one before
        // the thread throws IllegalThreadStateException.
        collect();
        super.start();
    }

    private void collect(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("collect.()V", new Object[]{this});
            return;
        }
        // CountCollector starts its own worker with the flag true; counting that thread would call
        // collect again while the handler is still null, nesting thread creation without end.
        if (!isMonitorThread){
            CountCollector.getInstance().collect(new CountMonitorData(CTConstant.MP_HANDLE_THREAD_CT, getName(), getName()));
        }
    }

    public static Object ipc$super(CMHandlerThread thread, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -2130491415:
                thread.super$start();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/message/kit/apmmonitor/business/base/thread/CMHandlerThread"));
        }
    }

    /**
     * Lets ipc$super reach HandlerThread.start without going through the counting start override
     * above.
     */
    private void super$start() {
        super.start();
    }
}
