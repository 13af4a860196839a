/*
 * Converter that fixes a Recorder and an Executor at construction. On each convert it passes both,
 * with the given RenderContext, to Bootstrap.newListenerStage, so every stage built by one mapper
 * shares the same recorder and executor.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.Converter;
import com.taobao.taopai.stage.RenderContext;

import java.util.concurrent.Executor;

import app.media.Recorder;

public class ExecutorMapper implements Converter {
    public static transient volatile IpChange $ipChange;
    private final Executor executor;
    private final Recorder source;

    public ExecutorMapper(Recorder recorder, Executor executor2) {
        this.source = recorder;
        this.executor = executor2;
    }

    @Override // com.taobao.taopai.stage.Converter
    public Object convert(Object obj) {
        IpChange ipChange = $ipChange;
        // obj must be a RenderContext or the cast fails. When $ipChange is set, the call goes
        // through ipc$dispatch and the fields are not read here.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Bootstrap.newListenerStage(this.source, this.executor, (RenderContext) obj) : ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
