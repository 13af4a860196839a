/*
 * Adapts the export task's progress callback to VideoExporter. The task, the integer argument and
 * the float value go unchanged to VideoExporter.dispatchProgress, which reports only calls whose
 * integer argument is 0.
 */
package com.taobao.taopai.business.videomerge;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.ProgressCallback;

/**
 * VideoCompositor 合成进度监听回调
 */
public class ExportProgressListener implements ProgressCallback {
    public static volatile transient IpChange $ipChange;
    private final VideoExporter exporter;

    public ExportProgressListener(VideoExporter videoExporter) {
        this.exporter = videoExporter;
    }

    @Override
    public void onProgress(Object obj, int i, float v) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;IF)V", new Object[]{this, obj, new Integer(i), new Float(v)});
        } else {
            VideoExporter.dispatchProgress(this.exporter, (ExportTask) obj, i, v);
        }
    }
}
