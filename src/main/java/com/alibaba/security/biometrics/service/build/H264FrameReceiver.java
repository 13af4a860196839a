package com.alibaba.security.biometrics.service.build;

/**
 * 接收编码后的 H.264 帧
 */
public interface H264FrameReceiver {
    void onH264Frame(byte[] frame, int size);
}
