package com.alibaba.security.biometrics.service.build;

import android.content.Context;

import com.alibaba.security.common.videorecorder.ICameraVideoRecorder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 摄像头录制（API 18 及以上）：预览帧排队，由写帧线程逐帧交给编码器。
 * 本机没有视频编码器，写出的帧只被计数。
 */
public class CameraVideoRecorder implements ICameraVideoRecorder {
    public final Context context;
    private final BlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();
    private volatile boolean recording;
    private int framesWritten;

    public CameraVideoRecorder(Context context) {
        this.context = context;
    }

    public static boolean isRecording(CameraVideoRecorder recorder) {
        return recorder.recording;
    }

    public static BlockingQueue<byte[]> getFrameQueue(CameraVideoRecorder recorder) {
        return recorder.frameQueue;
    }

    public static void writeFrame(CameraVideoRecorder recorder, byte[] frame) {
        recorder.framesWritten++;
    }
}
