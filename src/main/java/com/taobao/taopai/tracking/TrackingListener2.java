/*
 * Declares size, error and flush callbacks plus an EncoderCallbacks session getter.
 */
package com.taobao.taopai.tracking;

public interface TrackingListener2
{
    public void setSize(int width, int height);

    public void logError(String ip, int kind, Throwable error);

    EncoderCallbacks getSession();

    void flush();
}
