/*
 * A Runnable that carries one exporter and one Throwable, so the error can be delivered later, on
 * whichever thread runs it, through DefaultCompositionExporter.pushErrorToSelf.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;

public class ExporterErrorTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;
    /**
     * Captured at construction, so running the same task twice passes the same error twice.
     */
    private final Throwable error;


    public ExporterErrorTask(DefaultCompositionExporter exporter, Throwable error) {
        this.exporter = exporter;
        this.error = error;
    }


    @Override
    public void run() {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            iSwitch.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        DefaultCompositionExporter.pushErrorToSelf(exporter, error);
    }
}
