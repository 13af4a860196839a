package com.taobao.taopai.mediafw;

/**
 * A node's output port that holds decoded frames as a GL texture: the downstream node moves it to
 * the next frame, then reads the texture, its transform and its time.
 */
public interface Producer extends OutputPort2 {
    int getTextureId();

    float[] getTransformMatrix();

    long getTimestamp();

    boolean updateFrame();
}
