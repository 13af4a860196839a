/*
 * Wraps a V8 callback as a task whose run posts the call to the host's handler instead of calling
 * it inline. A one-shot task removes itself from the host by priority before calling and finishes
 * afterwards, while a repeating one keeps its callback until finish is called.
 */
package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.v8.V8Function;

public class DelayedCallTask extends TaskBase {

    private TaskHost host;
    private V8Function callback;
    private int priority;
    private boolean oneShot;

    public DelayedCallTask(TaskHost host, V8Function callback, int priority, boolean oneShot) {
        this.host = host;
        this.callback = callback;
        this.priority = priority;
        this.oneShot = oneShot;
    }

    @Override
    public void run()
    {
        host.getHandler().post(new Runnable() {
            @Override
            public void run()
            {
                // When oneShot is true this runs once: it is removed from the host by priority
                // before the call and finished after it.
                if (oneShot) {
                    host.removeTask(priority);
                }
                if (callback != null) {
                    callback.call(null, null);
                }
                if (oneShot) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean finish()
    {
        if (callback != null) {
            callback.release();
            // Nulling it lets a second finish, or a run posted later, skip the callback rather
            // than touch a released handle.
            callback = null;
        }
        return super.finish();
    }
}
