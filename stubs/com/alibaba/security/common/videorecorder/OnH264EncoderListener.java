// Stand-in for the security SDK's video recorder listener (com.alibaba.security.common.videorecorder.OnH264EncoderListener): told of each encoded H.264 frame.
package com.alibaba.security.common.videorecorder;

public interface OnH264EncoderListener {
    void h264(byte[] enc, int size);
}
