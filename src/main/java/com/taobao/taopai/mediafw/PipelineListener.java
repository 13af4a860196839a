/*
 * Every callback names the PipelineNode it concerns. Value changes also name the Provider2 whose
 * float or int changed, and failures arrive wrapped in MediaPipelineException.
 */
package com.taobao.taopai.mediafw;

import app.media.Provider2;

/**
 * the listener of pipeline state.
 */
public interface PipelineListener
{
    public void onStarted(PipelineNode node);

    public void onError(PipelineNode node, MediaPipelineException error);

    public void onFloatChanged(PipelineNode node, Provider2<?> provider, float value);

    public void onIntChanged(PipelineNode node, Provider2<?> provider, int value);
}
