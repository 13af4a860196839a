/*
 * Lifecycle hooks with empty defaults, so subclasses override only what they need.
 */
package com.taobao.taopai.stage;

public abstract class StageComponent
{
    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
