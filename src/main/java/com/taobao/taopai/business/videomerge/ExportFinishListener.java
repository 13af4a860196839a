/*
 * Adapts the export task's completion callback to VideoExporter. It casts the second result
 * argument to the output path string and passes it, with the task, to
 * VideoExporter.dispatchFinished for the exporter given at construction.
 */
package com.taobao.taopai.business.videomerge;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.ResultCallback;

public class ExportFinishListener implements ResultCallback {
    public static volatile transient IpChange $ipChange;
    private final VideoExporter exporter;

    public ExportFinishListener(VideoExporter videoExporter) {
        this.exporter = videoExporter;
    }

    @Override
    public void onResult(Object obj, Object obj2) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, obj, obj2});
        } else {
            VideoExporter.dispatchFinished(this.exporter, (ExportTask) obj, (String) obj2);
        }
    }
}
