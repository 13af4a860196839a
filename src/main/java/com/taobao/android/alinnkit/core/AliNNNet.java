/*
 * Wraps a natively created inference network held as a long pointer. createAliNNNet builds the net
 * from a model path and backend code, then runs the license check; it returns the wrapper, or
 * releases the net and returns null. The inference methods pass an AliNNTensor's native pointer,
 * plus means and normals, to native calls. When the inherited business name, model id and model
 * files are all non-empty, they also time the call, measure native-heap growth and report success
 * or failure through NetMonitor.Metrics. A step-wise path sets inputs per layer with
 * inputNetTensor, runs inference(), then reads each output with netTensorOutput.
 */
package com.taobao.android.alinnkit.core;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alinnkit.entity.AliNNOutBuffer;
import com.taobao.android.alinnkit.net.AliNNKitBaseNet;

import app.core.LicenseVerifier;
import app.core.NetLog;
import app.core.NetMonitor;

public class AliNNNet extends AliNNKitBaseNet {
    /**
     * When non-null, each Java method here except the constructor hands its call to ipc$dispatch
     * with a signature string and its arguments, and returns that result instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Zero means no usable net: either creation returned zero or release already ran; checkValid
     * rejects it.
     */
    private long mNativePtr;
    /**
     * Same as the four-argument factory with the backend fixed to FORWARD_CPU.
     */
    public static AliNNNet createAliNNNet(Context context, String modelPath, String licenseCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNNet) ipChange.ipc$dispatch("createAliNNNet.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/alinnkit/core/AliNNNet;", new Object[]{context, modelPath, licenseCode});
        }
        return createAliNNNet(context, modelPath, AliNNForwardType.FORWARD_CPU, licenseCode);
    }

    private static native long nativeCreateFrom(String modelPath);

    /**
     * createAliNNNet treats a zero return as a failed creation.
     */
    public static  native long nativeCreateFrom(String modelPath, int forwardType);

    private static native void nativeInference(long netPtr);

    private static native AliNNOutBuffer[] nativeInference(long netPtr, long tensorPtr, float[] means, float[] normals, String[] names, String layer);

    private static native AliNNTensor[] nativeInference2OutTensors(long netPtr, long tensorPtr, float[] means, float[] normals, String[] names, String layer);

    /**
     * Only inferenceWithMonitor passes a two-slot resultStr; it reads slot 1 as a native string
     * pointer, and the other callers pass null.
     */
    private static native AliNNTensor nativeInference(long netPtr, long tensorPtr, float[] means, float[] normals, String layer, String end, long[] resultStr);

    private static native void nativeAlinnnetInput(long netPtr, String layer, long tensorPtr);

    private static native AliNNTensor nativeAlinnnetOutput(long netPtr, String layer);

    private static native void nativeRelease(long netPtr);

    private static native String nativeGetPointerString(long resultStr);

    private static native String nativeGetNetBizCode(long netPtr);

    private static native String nativeTmcsInference(String tmcsModelPath, int[] dims, float[] reshape);

    /**
     * The pointer is stored unchecked, so a zero value only fails later, in checkValid.
     */
    public AliNNNet(long nativePtr) {
        mNativePtr = nativePtr;
    }

    /**
     * Guards every native call that takes the net pointer, throwing once release has zeroed it.
     */
    private void checkValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkValid.()V", new Object[]{this});
        } else if (mNativePtr == 0) {
            throw new RuntimeException("AliNNNet native pointer is null");
        }
    }

    @Override // com.taobao.android.alinnkit.net.AliNNKitBaseNet
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        checkValid();
        nativeRelease(mNativePtr);
        mNativePtr = 0;
    }

    public AliNNTensor inference(AliNNTensor tensor, float[] means, float[] normals) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNTensor) ipChange.ipc$dispatch("inference.(Lcom/taobao/android/alinnkit/core/AliNNTensor;[F[F)Lcom/taobao/android/alinnkit/core/AliNNTensor;", new Object[]{this, tensor, means, normals});
        }
        checkValid();
        // TextUtils.isEmpty is true for null or zero-length values, so any missing monitoring
        // field skips all metrics work.
        if (TextUtils.isEmpty(this.mBizName) || TextUtils.isEmpty(this.mModelId) || TextUtils.isEmpty(this.mModelFiles)) {
            return nativeInference(this.mNativePtr, tensor.getNativePtr(), means, normals, (String) null, (String) null, (long[]) null);
        }
        // Metrics are filled by inferenceWithMonitor, but reporting happens here, based on whether
        // a tensor came back.
        NetMonitor.Metrics metrics = new NetMonitor.Metrics();
        AliNNTensor output = inferenceWithMonitor(tensor, means, normals, metrics);
        if (output != null) {
            // On success the status is "0" with 1.0f then -998.999f; on failure, below, it is
            // "10001" with the two floats swapped.
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "0", 1.0f, -998.999f, false);
        } else {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "10001", -998.999f, 1.0f, false);
        }
        return output;
    }

    /**
     * Fills outputs, costMillis and memory on the given metrics but never reports them; the caller
     * must call report.
     */
    public AliNNTensor inferenceWithMonitor(AliNNTensor tensor, float[] means, float[] normals, NetMonitor.Metrics metrics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNTensor) ipChange.ipc$dispatch("inferenceWithMonitor.(Lcom/taobao/android/alinnkit/core/AliNNTensor;[F[FLtb/aps$a;)Lcom/taobao/android/alinnkit/core/AliNNTensor;", new Object[]{this, tensor, means, normals, metrics});
        }
        checkValid();
        long startTime = System.currentTimeMillis();
        // The memory figure is a difference of native heap bytes and can be negative if native
        // code freed more than it allocated.
        long startSize = Debug.getNativeHeapAllocatedSize();
        long[] resultStr = new long[2];
        AliNNTensor result = nativeInference(this.mNativePtr, tensor.getNativePtr(), means, normals, null, null, resultStr);
        // Slot 1 must have been filled by the native call, since its value is read back as a
        // string.
        String strValue = nativeGetPointerString(resultStr[1]);
        // Scores come back as one string joined by ";;;". For example, "0.9;;;0.1" becomes outputs
        // {0.9f, 0.1f}. A piece that is not a number makes parseFloat throw NumberFormatException.
        String[] splitArr = strValue.split(";;;");
        float[] outScores = new float[splitArr.length];
        for (int i = 0; i < splitArr.length; i++) {
            outScores[i] = Float.parseFloat(splitArr[i]);
        }
        metrics.outputs = outScores;
        // This elapsed time includes the string parsing as well as the native call.
        metrics.costMillis = System.currentTimeMillis() - startTime;
        metrics.memory = Debug.getNativeHeapAllocatedSize() - startSize;
        return result;
    }

    /**
     * Unlike inferenceWithMonitor, the timing here covers only the native call, and
     * metrics.outputs is never set.
     */
    public AliNNOutBuffer[] inference(AliNNTensor tensor, float[] means, float[] normals, String[] names) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNOutBuffer[]) ipChange.ipc$dispatch("inference.(Lcom/taobao/android/alinnkit/core/AliNNTensor;[F[F[Ljava/lang/String;)[Lcom/taobao/android/alinnkit/entity/AliNNOutBuffer;", new Object[]{this, tensor, means, normals, names});
        }
        checkValid();
        if (TextUtils.isEmpty(this.mBizName) || TextUtils.isEmpty(this.mModelId) || TextUtils.isEmpty(this.mModelFiles)) {
            return nativeInference(this.mNativePtr, tensor.getNativePtr(), means, normals, names, null);
        }
        NetMonitor.Metrics metrics = new NetMonitor.Metrics();
        long startTime = System.currentTimeMillis();
        long startSize = Debug.getNativeHeapAllocatedSize();
        // The layer argument is null here; the next overload forwards a caller-chosen layer
        // instead.
        AliNNOutBuffer[] outBuffers = nativeInference(this.mNativePtr, tensor.getNativePtr(), means, normals, names, null);
        metrics.costMillis = System.currentTimeMillis() - startTime;
        metrics.memory = Debug.getNativeHeapAllocatedSize() - startSize;
        if (outBuffers != null) {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "0", 1.0f, -998.999f, false);
        } else {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "10001", -998.999f, 1.0f, false);
        }
        return outBuffers;
    }

    /**
     * Same flow as the previous overload, with layer passed through to the native call.
     */
    public AliNNOutBuffer[] inference(AliNNTensor tensor, float[] means, float[] normals, String[] names, String layer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNOutBuffer[]) ipChange.ipc$dispatch("inference.(Lcom/taobao/android/alinnkit/core/AliNNTensor;[F[F[Ljava/lang/String;Ljava/lang/String;)[Lcom/taobao/android/alinnkit/entity/AliNNOutBuffer;", new Object[]{this, tensor, means, normals, names, layer});
        }
        checkValid();
        if (TextUtils.isEmpty(this.mBizName) || TextUtils.isEmpty(this.mModelId) || TextUtils.isEmpty(this.mModelFiles)) {
            return nativeInference(this.mNativePtr, tensor.getNativePtr(), means, normals, names, layer);
        }
        NetMonitor.Metrics metrics = new NetMonitor.Metrics();
        long startTime = System.currentTimeMillis();
        long startSize = Debug.getNativeHeapAllocatedSize();
        AliNNOutBuffer[] outBuffers = nativeInference(this.mNativePtr, tensor.getNativePtr(), means, normals, names, layer);
        metrics.costMillis = System.currentTimeMillis() - startTime;
        metrics.memory = Debug.getNativeHeapAllocatedSize() - startSize;
        if (outBuffers != null) {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "0", 1.0f, -998.999f, false);
        } else {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "10001", -998.999f, 1.0f, false);
        }
        return outBuffers;
    }

    /**
     * Same monitoring flow, but the native call returns tensors instead of buffers, and no layer
     * is passed.
     */
    public AliNNTensor[] inference2OutTensors(AliNNTensor tensor, float[] means, float[] normals, String[] names) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNTensor[]) ipChange.ipc$dispatch("inference2OutTensors.(Lcom/taobao/android/alinnkit/core/AliNNTensor;[F[F[Ljava/lang/String;)[Lcom/taobao/android/alinnkit/core/AliNNTensor;", new Object[]{this, tensor, means, normals, names});
        }
        checkValid();
        if (TextUtils.isEmpty(this.mBizName) || TextUtils.isEmpty(this.mModelId) || TextUtils.isEmpty(this.mModelFiles)) {
            return nativeInference2OutTensors(this.mNativePtr, tensor.getNativePtr(), means, normals, names, null);
        }
        NetMonitor.Metrics metrics = new NetMonitor.Metrics();
        long startTime = System.currentTimeMillis();
        long startSize = Debug.getNativeHeapAllocatedSize();
        AliNNTensor[] outTensors = nativeInference2OutTensors(this.mNativePtr, tensor.getNativePtr(), means, normals, names, null);
        metrics.costMillis = System.currentTimeMillis() - startTime;
        metrics.memory = Debug.getNativeHeapAllocatedSize() - startSize;
        if (outTensors != null) {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "0", 1.0f, -998.999f, false);
        } else {
            metrics.report(this.mBizName, this.mModelId, this.mModelFiles, "10001", -998.999f, 1.0f, false);
        }
        return outTensors;
    }

    /**
     * First step of the step-wise path: binds a tensor to a named input layer before inference()
     * runs.
     */
    public void inputNetTensor(String layer, AliNNTensor tensor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inputNetTensor.(Ljava/lang/String;Lcom/taobao/android/alinnkit/core/AliNNTensor;)V", new Object[]{this, layer, tensor});
            return;
        }
        checkValid();
        nativeAlinnnetInput(this.mNativePtr, layer, tensor.getNativePtr());
    }

    /**
     * Runs the net on whatever inputs inputNetTensor bound earlier. Outputs are then read with
     * netTensorOutput.
     */
    public void inference() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inference.()V", new Object[]{this});
            return;
        }
        checkValid();
        nativeInference(this.mNativePtr);
    }

    public AliNNTensor netTensorOutput(String layer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNTensor) ipChange.ipc$dispatch("netTensorOutput.(Ljava/lang/String;)Lcom/taobao/android/alinnkit/core/AliNNTensor;", new Object[]{this, layer});
        }
        checkValid();
        return nativeAlinnnetOutput(this.mNativePtr, layer);
    }

    /**
     * Does no validity check, so it returns 0 after release.
     */
    public long getNativeNetPtr() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getNativeNetPtr.()J", new Object[]{this})).longValue() : this.mNativePtr;
    }

    public String netBizCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("netBizCode.()Ljava/lang/String;", new Object[]{this});
        }
        return nativeGetNetBizCode(this.mNativePtr);
    }

    /**
     * Static and independent of any instance: the model is named by path, and the native result is
     * returned as a string.
     */
    public static String tmcsInference(String tmcsModelPath, int[] dims, float[] buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("tmcsInference.(Ljava/lang/String;[I[F)Ljava/lang/String;", new Object[]{tmcsModelPath, dims, buffer});
        }
        return nativeTmcsInference(tmcsModelPath, dims, buffer);
    }

    public static AliNNNet createAliNNNet(Context context, String modelPath, AliNNForwardType forwardType, String licenseCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliNNNet) ipChange.ipc$dispatch("createAliNNNet.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/android/alinnkit/core/AliNNForwardType;Ljava/lang/String;)Lcom/taobao/android/alinnkit/core/AliNNNet;", new Object[]{context, modelPath, forwardType, licenseCode});
        }
        // The net must exist before the license check, because LicenseVerifier.check receives the
        // wrapper.
        long netPtr = nativeCreateFrom(modelPath, forwardType.type);
        AliNNNet net2 = new AliNNNet(netPtr);
        if (net2.mNativePtr == 0) {
            NetLog.log("AliNNJava", "create net return null ptr");
            return null;
        }
        boolean ret = false;
        // An exception from the check is logged, and ret stays false, so it counts as a failed
        // check.
        try {
            ret = LicenseVerifier.check(context, net2, licenseCode);
        } catch (Exception e) {
            NetLog.log("AliNNJava", e.getMessage());
        }
        if (!ret) {
            NetLog.log("AliNNJava", "license code or model not match, please input the correct code or models");
            // Frees the native net right away, since the caller only gets null and could never
            // release it.
            net2.release();
            return null;
        }
        return net2;
    }

    @Override // java.lang.Object
    public void finalize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
        } else if (this.mNativePtr != 0) {
            release();
        }
    }
}
