/*
 * Converter holding one Recorder. For each RenderContext passed in, it returns
 * Bootstrap.newTransitionStage built from that recorder and context, so every stage from one
 * mapper shares the recorder.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.RenderContext;

import app.media.Recorder;

public class SourceMapperB implements Converter {
    public static transient volatile IpChange $ipChange;
    private final Recorder source;

    public SourceMapperB(Recorder recorder) {
        this.source = recorder;
    }

    @Override // com.taobao.taopai.stage.Converter
    public Object convert(Object obj) {
        IpChange ipChange = $ipChange;
        // The cast fails with ClassCastException if obj is not a RenderContext. A set $ipChange
        // takes over the call.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Bootstrap.newTransitionStage(this.source, (RenderContext) obj) : ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
