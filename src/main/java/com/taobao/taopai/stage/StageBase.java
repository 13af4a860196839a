/*
 * Abstract stage API combining Composition0 and StageController with size, renderer and start/stop
 * control, plus attach, which builds a listener from the stage's RenderContext through the given
 * converter.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.business.session.Composition0;

public abstract class StageBase implements Composition0, StageController {
    public static final int SUPPORTED_CONTENT_BIT_SET = 30159;

    @Deprecated
    @Override
    public abstract void setSize(int width, int height);

    public abstract void setRenderer(int renderer);

    public abstract void start();

    public abstract void stop();

    public abstract <T extends StageListenerBase> T attach(Converter<RenderContext, T> factory);
}
