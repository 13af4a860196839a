/*
 * Transform that captures a Bootstrap, a SessionClient, a GraphicsContext and an index. When
 * applied to a GlMessageThread, it passes all five to Bootstrap.newCompositionStage, so the stage
 * is built only once the GL thread is supplied.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.tixel.android.graphics.GraphicsContext;

import app.media.Transform;

public class RenderFunction implements Transform {
    public static transient volatile IpChange $ipChange;
    private final SessionClient clip;
    /**
     * Passed unchanged to newCompositionStage, which gives it its meaning.
     */
    private final int index;
    private final Bootstrap owner;
    private final GraphicsContext surface;

    public RenderFunction(Bootstrap bootstrap, SessionClient sessionClient, GraphicsContext graphicsContext, int i) {
        this.owner = bootstrap;
        this.clip = sessionClient;
        this.surface = graphicsContext;
        this.index = i;
    }

    @Override // app.media.Transform
    public Object apply(Object obj) {
        IpChange ipChange = $ipChange;
        // obj must be a GlMessageThread, or the cast throws ClassCastException. A set $ipChange
        // takes the call instead.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Bootstrap.newCompositionStage(this.owner, this.clip, this.surface, this.index, (GlMessageThread) obj) : ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
