/*
 * A Thread that queues one MP_THREAD_CT count record with the CountCollector on each start call,
 * before the thread actually starts. The record carries the dimension given at construction and
 * the thread name. While the static $ipChange is non-null, start and collect forward to its
 * ipc$dispatch instead.
 */
package com.taobao.message.kit.apmmonitor.business.base.thread;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.collector.CountCollector;
import com.taobao.message.kit.apmmonitor.business.constant.CTConstant;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;

public class CMThread extends Thread {
    public static transient volatile IpChange $ipChange;


    /**
     * Passed as the second argument of each count record, exactly as given to the constructor.
     */
    private String dimen;

    public CMThread(Runnable runnable, String name,String dimen){
        super(runnable,name);
        this.dimen = dimen;
    }

    @Override
    public synchronized void start() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // Unlike CMHandlerThread there is no opt-out flag, so every start of this class is
        // counted.
        collect();
        super.start();
    }

    private void collect(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("collect.()V", new Object[]{this});
            return;
        }
        CountCollector.getInstance().collect(new CountMonitorData(CTConstant.MP_THREAD_CT, dimen, getName()));
    }

    public static Object ipc$super(CMThread thread, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -2130491415:
                thread.super$start();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/message/kit/apmmonitor/business/base/thread/CMThread"));
        }
    }

    /**
     * Calls Thread.start directly for ipc$super, bypassing the counting override.
     */
    private void super$start() {
        super.start();
    }
}
