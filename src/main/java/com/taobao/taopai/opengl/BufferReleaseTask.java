/*
 * Runnable that deletes a GLBuffer; GLBuffer.close posts it so the delete happens on the queue's
 * GL thread.
 */
package com.taobao.taopai.opengl;

public final class BufferReleaseTask implements Runnable
{

    private final GLBuffer target;

    public BufferReleaseTask(GLBuffer target)
    {
        this.target = target;
    }

    @Override
    public void run()
    {
        target.release();
    }
}
