/*
 * Adapts a ResultConsumer callback to error reporting on one exporter. Each accepted value is
 * treated as a Throwable and handed, along with the exporter given at construction, to
 * DefaultCompositionExporter.pushSnapshotError.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class ExporterErrorConsumer implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;


    public ExporterErrorConsumer(DefaultCompositionExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public void accept(Object obj) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            iSwitch.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // The cast assumes the delivered object is a Throwable or null; any other type throws
        // ClassCastException here.
        DefaultCompositionExporter.pushSnapshotError(exporter, (Throwable) obj);
    }
}
