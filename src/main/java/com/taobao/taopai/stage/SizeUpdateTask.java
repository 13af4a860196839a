/*
 * Carries a width and height from ImageReaderStage.requestResize to the GL context, where run
 * calls applySize; the reader itself is rebuilt only by a later reconfigure.
 */
package com.taobao.taopai.stage;

public final
class SizeUpdateTask
implements Runnable
{
    private final ImageReaderStage owner;
    private final int width;
    private final int height;

    public
    SizeUpdateTask(final ImageReaderStage owner, final int width, final int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public
    void run() {
        this.owner.applySize(this.width, this.height);
    }
}
