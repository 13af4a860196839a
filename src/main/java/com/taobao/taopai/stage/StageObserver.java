/*
 * Stage listener that, when constructed, installs an output sink with no overridden members as the
 * source of the given render context.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.mediafw.OutputSink;

public class StageObserver extends StageListenerBase {

    public static final int REDNER_STATE_CARD_PRASING_DONE = 10086;

    public static final int REDNER_STATE_RACE_INIT = 10087;


    public final RenderContext context;

    public OutputSink observer = new OutputSink() {
    };

    public StageObserver(RenderContext context) {
        this.context = context;
        // This runs after the field initializer, so the sink passed to the context is already
        // non-null.
        context.setSource(observer);
    }
}
