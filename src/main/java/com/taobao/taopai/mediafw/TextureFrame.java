/*
 * Component port describing a texture frame: id, timestamp, transform and end-of-stream flag.
 */
package com.taobao.taopai.mediafw;

public interface TextureFrame extends Component2 {
    int getTextureId();
    long getTimestamp();
    float[] getTransform();
    boolean isEndOfStream();
}
