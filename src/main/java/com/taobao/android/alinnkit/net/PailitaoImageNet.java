/*
 * Runs an AliNN image-recognition network on YUV420SP frames. prepareNet checks its arguments,
 * builds the net from the first model path and stores that path's file name for monitoring
 * records. inference and inference2OutTensors both go through inferenceMultiOutputs. That method
 * validates the frame geometry, builds an input tensor, runs the net with the stored means and
 * normals, frees the tensor and, when enabled, commits a monitoring record. Every inference method
 * and release are synchronized on the instance, and release nulls the net so that later inference
 * calls return null.
 */
package com.taobao.android.alinnkit.net;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alinnkit.core.AliNNBufferType;
import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.core.AliNNNet;
import com.taobao.android.alinnkit.core.AliNNTensor;
import com.taobao.android.alinnkit.core.AliNNYuvFormat;
import com.taobao.android.alinnkit.entity.AliNNOutBuffer;

import app.core.KitLog;
import app.core.KitMonitor;

/**
 * 拍立淘通用识图模型实现类
 */

public class PailitaoImageNet extends AliNNKitBaseNet {
    /**
     * When this static field is non-null, every method in this class hands its descriptor string
     * and boxed arguments to ipc$dispatch and returns that result without running its own body.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * The constructor sets this to FORWARD_OPENCL.type whatever is passed to prepareNet; it is
     * read only when building the gpuEnable flag of a monitoring record.
     */
    private final int mRuntimeForwardType;
    /**
     * Together with mInputHeight, this is the size the clipped frame is scaled to before it
     * reaches the net.
     */
    private final int mInputWidth;
    private final int mInputHeight;
    /**
     * Held by reference and handed unchanged, with mNormals, to every forward pass.
     */
    private final float[] mMeans;
    private final float[] mNormals;
    /**
     * Not final because release sets it to null, and null is how the other methods detect a
     * released model.
     */
    private AliNNNet mAliNNNet;

    /**
     * Loading pailitao general image recognition model
     *
     * @param context           android application context
     * @param runtimeForwardType Runtime forward type
     * @param inputWidth         Target continuous memory channel width
     * @param inputHeight        Target continuous memory channel height
     * @param means              Mean values passed to the net on inference
     * @param normals            Normalization values passed to the net on inference
     * @param modelPaths         Deep learning inference model file path
     * @return Pailitao general picture recognition model
     * @throws IllegalArgumentException Parameter exception
     */
    public static PailitaoImageNet prepareNet(Context context, AliNNForwardType runtimeForwardType,
                                              String taskId,
                                              int inputWidth, int inputHeight,
                                              float[] means, float[] normals,
                                              String... modelPaths) throws IllegalArgumentException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PailitaoImageNet) ipChange.ipc$dispatch("prepareNet.(Landroid/content/Context;Lcom/taobao/android/alinnkit/core/AliNNForwardType;Ljava/lang/String;II[F[F[Ljava/lang/String;)Lcom/taobao/android/alinnkit/net/PailitaoImageNet;", new Object[]{context, runtimeForwardType, taskId, Integer.valueOf(inputWidth), Integer.valueOf(inputHeight), means, normals, modelPaths});
        }
        // taskId, means and normals are not checked here and may be null when passed on.
        if (context == null || runtimeForwardType == null || modelPaths == null) {
            throw new IllegalArgumentException("parameters cannot be null!");
        }
        // Only positivity is enforced; width and height may differ.
        if (inputWidth <= 0 || inputHeight <= 0) {
            throw new IllegalArgumentException("input width must equals height, and must be greater than 0!");
        }
        // A call with no model paths arrives as an empty array, which is rejected here; only
        // modelPaths[0] is ever used, and any further paths are ignored.
        if (modelPaths.length <= 0) {
            throw new IllegalArgumentException("the length of parameter modelPaths less than 1!");
        }
        AliNNNet alinnNet = AliNNNet.createAliNNNet(context, modelPaths[0], taskId);
        PailitaoImageNet pailitaoImageNet = new PailitaoImageNet(alinnNet, inputWidth, inputHeight, means, normals);
        // mModelFiles keeps the part after the last slash. For "/sdcard/m/pt.alinn", pos is 9, so
        // the name becomes "pt.alinn". For a path with no slash, pos is -1 and substring(0) keeps
        // the whole string. For "a/", pos + 1 equals the length 2, so "a/" is kept.
        int pos = modelPaths[0].lastIndexOf("/");
        pailitaoImageNet.mModelFiles = pos + 1 >= modelPaths[0].length() ? modelPaths[0] : modelPaths[0].substring(pos + 1);
        return pailitaoImageNet;
    }

    public PailitaoImageNet(AliNNNet net,
                            int inputWidth, int inputHeight,
                            float[] means, float[] normals) {
        mAliNNNet = net;
        mRuntimeForwardType = AliNNForwardType.FORWARD_OPENCL.type; // 拍立淘通用识图模型默认使用OPENCL前向
        mInputWidth = inputWidth;
        mInputHeight = inputHeight;
        mMeans = means;
        mNormals = normals;
    }

    /**
     * 拍立淘通用识图模型推理
     *
     * @param yuvFormat       Yuv data arrangement method
     * @param yuvData         Yuv picture data array
     * @param srcWidth        Yuv data width
     * @param srcHeight       Yuv data height
     * @param targetWidth     Target width
     * @param targetHeight    Target height
     * @param rotationDegrees Clockwise degrees
     * @param outLayerNames   Deep learning model output layer names
     * @param outBufferTypes  Deep learning model output buffer types
     * @return Each model output layer data, or null if the model is released
     * @throws RuntimeException input parameters invalid
     */
    public synchronized AliNNOutBuffer[] inference(AliNNYuvFormat yuvFormat,
                                                   byte[] yuvData,
                                                   int srcWidth, int srcHeight,
                                                   int targetWidth, int targetHeight,
                                                   int rotationDegrees,
                                                   String[] outLayerNames,
                                                   AliNNBufferType[] outBufferTypes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNOutBuffer[]) ipChange.ipc$dispatch("inference.(Lcom/taobao/android/alinnkit/core/AliNNYuvFormat;[BIIIII[Ljava/lang/String;[Lcom/taobao/android/alinnkit/core/AliNNBufferType;)[Lcom/taobao/android/alinnkit/entity/AliNNOutBuffer;", new Object[]{this, yuvFormat, yuvData, Integer.valueOf(srcWidth), Integer.valueOf(srcHeight), Integer.valueOf(targetWidth), Integer.valueOf(targetHeight), Integer.valueOf(rotationDegrees), outLayerNames, outBufferTypes});
        }
        // The result is null when the model has been released or the input tensor could not be
        // built. Otherwise it holds the net's per-layer output buffers.
        return (AliNNOutBuffer[]) inferenceMultiOutputs(yuvFormat, yuvData, srcWidth, srcHeight, targetWidth, targetHeight, rotationDegrees, outLayerNames, false);
    }

    /**
     * 拍立淘通用识图模型推理
     *
     * @param yuvFormat       Yuv data arrangement method
     * @param yuvData         Yuv picture data array
     * @param srcWidth        Yuv data width
     * @param srcHeight       Yuv data height
     * @param targetWidth     Target width
     * @param targetHeight    Target height
     * @param rotationDegrees Clockwise degrees
     * @param outLayerNames   Deep learning model output layer names
     * @param outBufferTypes  Deep learning model output buffer types
     * @return Each model output layer tensor, or null if the model is released
     * @throws RuntimeException input parameters invalid
     */
    public synchronized AliNNTensor[] inference2OutTensors(AliNNYuvFormat yuvFormat,
                                                     byte[] yuvData,
                                                     int srcWidth, int srcHeight,
                                                     int targetWidth, int targetHeight,
                                                     int rotationDegrees,
                                                     String[] outLayerNames,
                                                     AliNNBufferType[] outBufferTypes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNTensor[]) ipChange.ipc$dispatch("inference2OutTensors.(Lcom/taobao/android/alinnkit/core/AliNNYuvFormat;[BIIIII[Ljava/lang/String;[Lcom/taobao/android/alinnkit/core/AliNNBufferType;)[Lcom/taobao/android/alinnkit/core/AliNNTensor;", new Object[]{this, yuvFormat, yuvData, Integer.valueOf(srcWidth), Integer.valueOf(srcHeight), Integer.valueOf(targetWidth), Integer.valueOf(targetHeight), Integer.valueOf(rotationDegrees), outLayerNames, outBufferTypes});
        }
        // This is the same path as inference, except that returnTensors is true, so the net
        // returns tensors instead of buffers.
        return (AliNNTensor[]) inferenceMultiOutputs(yuvFormat, yuvData, srcWidth, srcHeight, targetWidth, targetHeight, rotationDegrees, outLayerNames, true);
    }

    private synchronized Object[] inferenceMultiOutputs(AliNNYuvFormat yuvFormat,
                                         byte[] yuvData,
                                         int srcWidth, int srcHeight,
                                         int targetWidth, int targetHeight,
                                         int rotationDegrees,
                                         String[] outLayerNames,
                                         boolean returnTensors) {
        long start;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Object[]) ipChange.ipc$dispatch("inferenceMultiOutputs.(Lcom/taobao/android/alinnkit/core/AliNNYuvFormat;[BIIIII[Ljava/lang/String;Z)[Ljava/lang/Object;", new Object[]{this, yuvFormat, yuvData, Integer.valueOf(srcWidth), Integer.valueOf(srcHeight), Integer.valueOf(targetWidth), Integer.valueOf(targetHeight), Integer.valueOf(rotationDegrees), outLayerNames, Boolean.valueOf(returnTensors)});
        }
        // This check comes before argument validation, so a released instance returns null even
        // for invalid input.
        if (mAliNNNet == null) {
            return null;
        }

        // YUV420SP holds w*h luma bytes plus w*h/2 interleaved chroma bytes. A 640x480 frame
        // therefore needs at least 307200 * 3 / 2 = 460800 bytes.
        if (yuvData == null || yuvData.length <= 0
                || srcWidth <= 0 || srcHeight <= 0
                || yuvData.length < srcWidth * srcHeight * 3 / 2) {
            throw new RuntimeException("yuv420sp buffer or image width/height parameters invalid!");
        }

        // The target is a clip region inside the source frame. With a 640x480 source, 480x480
        // passes and 720x480 throws.
        if (targetWidth <= 0 || targetHeight <= 0
                || targetWidth > srcWidth || targetHeight > srcHeight) {
            throw new RuntimeException("target width/height parameters invalid!");
        }

        // Only quarter turns are accepted; for example, 45 throws.
        if (rotationDegrees != 0 && rotationDegrees != 90
                && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new RuntimeException("rotating clockwise degree parameter invalid!");
        }

        // Only null is rejected; an empty array passes on to the net.
        if (outLayerNames == null) {
            throw new RuntimeException("output layerNames size must equals output bufferTypes size, and cannot be null or empty!");
        }

        start = System.currentTimeMillis();
        // The native call clips the frame to targetWidth x targetHeight, scales the result to
        // mInputWidth x mInputHeight and rotates it. The format travels as the enum's ordinal, so
        // reordering AliNNYuvFormat constants changes the value the native side receives.
        AliNNTensor inTensor = AliNNTensor.nativeCreateFromYUV420SPWithClipScaleAngle(yuvFormat.ordinal(),
                yuvData,
                srcWidth, srcHeight,
                targetWidth, targetHeight,
                mInputWidth, mInputHeight,
                rotationDegrees);
        long end = System.currentTimeMillis();
        KitLog.log("AliNNJava", "AliNNTensor CreateFromYUV420SP elapsed=%dms", (end - start));
        // When no tensor is built, no monitoring record is committed.
        if (inTensor == null) {
            return null;
        }

        Object result1;
        // start is reset here, so the time logged below and recorded as inferenceTime covers only
        // the forward pass, not tensor creation.
        start = System.currentTimeMillis();
        if (returnTensors) {
            result1 = mAliNNNet.inference2OutTensors(inTensor, mMeans, mNormals, outLayerNames);
        }else {
            result1 = mAliNNNet.inference(inTensor, mMeans, mNormals, outLayerNames);
        }
        end = System.currentTimeMillis();
        KitLog.log("AliNNJava", "AliNNNet Inference elapsed=%dms", (end - start));
        // The input tensor is needed only for the forward pass, so it is freed before the result
        // is inspected or returned.
        inTensor.release();

        /*
         * 数据上报
         */
        if (KitMonitor.InferenceStat.isEnabled()) {
            float inferenceFailRate = 0f;
            float inferenceSuccessRate = 0f;
            String errorCode;
            // Casting to Object[] works for both AliNNOutBuffer[] and AliNNTensor[] because arrays
            // of reference types are covariant.
            if (result1 != null && ((Object[]) result1).length > 0) {
                if (((Object[]) result1).length != outLayerNames.length) {
                    errorCode = "10002";
                    inferenceFailRate += 1.0;
                } else {
                    errorCode = "0";
                    inferenceSuccessRate += 1.0;
                }
            } else {
                errorCode = "10001";
                inferenceFailRate += 1.0;
            }

            // Since mRuntimeForwardType is fixed to OpenCL in the constructor, this is true on
            // every commit.
            boolean gpuEnable = mRuntimeForwardType == AliNNForwardType.FORWARD_OPENCL.type;
            KitMonitor.InferenceStat record = new KitMonitor.InferenceStat();
            record.inferenceTime = end - start;
            record.commit("pltImageSearch", "0", mModelFiles, errorCode, inferenceSuccessRate, inferenceFailRate, gpuEnable);
        }

        // A result whose length differs from outLayerNames is still returned as is; the mismatch
        // shows only in the monitoring record.
        return (Object[]) result1;
    }

    @Override
    public synchronized void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        if (mAliNNNet != null) {
            mAliNNNet.release();
            mAliNNNet = null;
        }
    }
}
