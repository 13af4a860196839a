/*
 * MediaExecutor adapter that routes a pipeline unit and its graph to
 * DefaultCompositionExporter.runVideoSetup for the exporter given at construction, returning that
 * helper's int result unchanged to the caller of execute.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaExecutor;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.PipelineNode;

public class ExportTrackHandler implements MediaExecutor {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;

    public ExportTrackHandler(DefaultCompositionExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public int execute(PipelineNode unit, MediaGraph graph) {
        // A set $ipChange takes over the call, and its Number result is unboxed to the int that
        // execute returns.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/j;Lcom/taobao/taopai/mediafw/f;)I", new Object[]{this, unit, graph})).intValue();
        }
        return DefaultCompositionExporter.runVideoSetup(exporter,unit,graph);
    }
}
