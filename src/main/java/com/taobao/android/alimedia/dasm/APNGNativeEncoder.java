/*
 * Wraps a native APNG encoder whose handle lives in `nativePtr`. `create` checks the arguments,
 * obtains an instance from native code and configures it. Then `addFrame` queues raw NV12, NV21 or
 * RGBA frames after checking their size, and `encode` writes the animation to a path. `release`
 * frees the handle and sets it to zero. After that, `addFrame` and `configure` do nothing and
 * `encode` returns -1. All instance methods that touch the handle are synchronized, so they share
 * `nativePtr` and `defaultDelayMs` safely across threads.
 */
package com.taobao.android.alimedia.dasm;

import android.text.TextUtils;

import java.nio.ByteBuffer;

public class APNGNativeEncoder {
    /**
     * Zero marks a released encoder. Each public instance method checks it before calling native
     * code.
     */
    private long nativePtr;
    /**
     * Set by `configure` and used by `addFrame` whenever a frame's own delay is 0.
     */
    private int defaultDelayMs;

    /**
     * 3 种buffer字节格式
     */
    public enum BufferFormat {
        NV12(0), NV21(1), RGBA(2);

        /**
         * Only this code is passed to native code, as the `yuvFormat` argument.
         */
        public int type;

        BufferFormat(int type) {
            this.type = type;
        }
    }

    /**
     * 20种deflate压缩方式
     */
    public enum DeflateAccelerateType {
        TOP_SPEED(0),
        SPEED_BALANCE_1(1),
        SPEED_BALANCE_2(18),
        SPEED_BALANCE_3(19),
        SPEED_BALANCE_4(22),
        SPEED_BALANCE_5(55),
        SPEED_BALANCE_6(104),
        SPEED_BALANCE_7(153),

        BEST_BALANCE(6),
        BEST_BALANCE_1(7),
        BEST_BALANCE_2(8),
        BEST_BALANCE_3(9),

        SIZE_BALANCE_1(2049),
        SIZE_BALANCE_2(3090),
        SIZE_BALANCE_3(3587),
        SIZE_BALANCE_4(3892),
        SIZE_BALANCE_5(3862),
        SIZE_BALANCE_6(3895),
        SIZE_BALANCE_7(3944),

        TOP_SIZE(3993),
        ;
        /**
         * Passed unchanged to `nativeSetEncodingParams` as the `deflateType` argument.
         */
        public int type;

        DeflateAccelerateType(int type) {
            this.type = type;
        }
    }

    static {
        // Runs once when the class is initialised. If the library cannot be loaded, an
        // `UnsatisfiedLinkError` is thrown and no native method can be used.
        System.loadLibrary("dasm");
    }

    /**
     * 创建编码器并配置编码参数
     *
     * @param deflateType 压缩方式, 不能为null
     * @param iterations  须大于0
     * @param loops       不能为负数
     * @param delayMs     帧切换的默认时间间隔, 单位ms
     */
    public static APNGNativeEncoder create(DeflateAccelerateType deflateType, int iterations, int loops, int delayMs, boolean enableDiff) {
        // Checking first means bad arguments throw before any native encoder is created.
        validateParams(deflateType, iterations, loops, delayMs);
        APNGNativeEncoder encoder = nativeCreateEncoder();
        encoder.configure(deflateType, iterations, loops, delayMs, enableDiff);
        return encoder;
    }

    private static void validateParams(DeflateAccelerateType deflateType, int iterations, int loops, int delayMs) {
        if (deflateType == null) {
            throw new IllegalArgumentException("parameter of deflateType cannot be null!");
        }
        // `iterations` must be at least 1, while `loops` and `delayMs` may be 0.
        if (iterations <= 0 || loops < 0 || delayMs < 0) {
            throw new IllegalArgumentException("parameter of iterations or loops or commonDelayMs is invalid!");
        }
    }

    /**
     * 添加一帧图像
     * @param delayMs     当前帧的显示时长(ms), 如果为0采用默认配置值.
     */
    public synchronized void addFrame(BufferFormat imageFormat, ByteBuffer imageBuffer, int imageWidth, int imageHeight, int delayMs) {
        // A released encoder drops frames silently instead of throwing.
        if (nativePtr == 0) {
            return;
        }

        if (imageFormat == null || imageBuffer == null) {
            throw new IllegalArgumentException("parameter of yuvFormat or yuvBuffer cannot be null!");
        }

        if (imageWidth <= 0 || imageHeight <= 0 || delayMs < 0) {
            throw new IllegalArgumentException("parameter of imageWidth or imageHeight or delayMs is invalid!");
        }

        // RGBA needs 4 bytes per pixel and the YUV formats need 1.5. For 640x480 that is 307200 <<
        // 2 = 1228800 bytes, or 307200 * 3 / 2 = 460800 bytes. The check uses capacity, not the
        // remaining bytes.
        if ((imageFormat == BufferFormat.RGBA && (imageBuffer.capacity() < (imageWidth * imageHeight << 2))) ||
                (imageFormat != BufferFormat.RGBA && (imageBuffer.capacity() < (imageWidth * imageHeight * 3 / 2)))
        ) {
            throw new IllegalArgumentException("image buffer capacity not enough!");
        }

        // With `defaultDelayMs` 100, a frame given delay 0 is shown for 100 ms, while one given 40
        // keeps 40.
        nativeAddRawFrameInfo(nativePtr, imageFormat.type, imageBuffer, imageWidth, imageHeight, (delayMs != 0) ? delayMs : defaultDelayMs);
    }

    /**
     * 配置编码参数
     *
     * @param deflateType 压缩方式, 不能为null
     * @param iterations  须大于0
     * @param loops       不能为负数
     * @param delayMs     帧切换的默认时间间隔, 单位ms
     */
    public synchronized void configure(DeflateAccelerateType deflateType, int iterations, int loops, int delayMs, boolean enableDiff) {
        // On a released encoder nothing happens, not even validation.
        if (nativePtr != 0) {
            validateParams(deflateType, iterations, loops, delayMs);
            defaultDelayMs = delayMs;
            nativeSetEncodingParams(nativePtr, deflateType.type, iterations, loops, enableDiff);
        }
    }

    /**
     * 进行动画编码
     * @param targetPath 编码目标路径
     * @return 原生编码结果, 编码器已释放时返回-1
     */
    public synchronized int encode(String targetPath) {
        if (nativePtr == 0) {
            return -1;
        }
        // `TextUtils.isEmpty` rejects both null and "".
        if (TextUtils.isEmpty(targetPath)){
            throw new IllegalArgumentException("parameter of outputPath cannot be empty!");
        }
        return nativeEncode(nativePtr, targetPath);
    }

    public synchronized void release() {
        // Zeroing the handle makes repeated `release` calls harmless and turns later calls into
        // no-ops.
        if (nativePtr != 0) {
            nativeRelease(nativePtr);
            nativePtr = 0;
        }
    }

    @Override
    protected void finalize() {
        // Frees the native encoder if the caller never called `release`.
        release();
    }

    /**
     * Returns a Java wrapper directly, on which `create` then calls `configure`.
     */
    private static native APNGNativeEncoder nativeCreateEncoder();

    private static native void nativeRelease(long nodePtr);

    private static native void nativeSetEncodingParams(long nodePtr, int deflateType, int iterations, int loops, boolean enableDiff);

    private static native void nativeAddRawFrameInfo(long nodePtr, int yuvFormat, ByteBuffer yuvBuffer, int imageWidth, int imageHeight, int delayMs);

    private static native void nativeClearRawFrames(long nativePtr);

    private static native int nativeEncode(long nativePtr, String outputPath);

}
