/*
 * ImageReaderStage.requestReconfigure posts this to the GL handler; run rebuilds the reader
 * through reconfigure.
 */
package com.taobao.taopai.stage;

public final
class ReconfigureTask
implements Runnable
{
    private final ImageReaderStage owner;

    public
    ReconfigureTask(final ImageReaderStage owner) {
        this.owner = owner;
    }

    @Override
    public
    void run() {
        this.owner.reconfigure();
    }
}
