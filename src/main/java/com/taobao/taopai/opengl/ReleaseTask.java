/*
 * Runnable posted to a worker's handler when the pool closes, so the pool destroys that worker's
 * slot context on the worker's own thread, the thread that created it.
 */
package com.taobao.taopai.opengl;

import com.android.alibaba.ip.runtime.IpChange;

public final class ReleaseTask implements Runnable {
    public static transient volatile IpChange $ipChange;
    private final GlThreadPool pool;
    private final RenderQueue worker;

    public ReleaseTask(GlThreadPool pool, RenderQueue worker) {
        this.pool = pool;
        this.worker = worker;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.pool.release(this.worker);
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
