/*
 * Wraps a native tensor pointer together with shape values given at construction. Static native
 * factories build tensors from pixel arrays (RGBA, ARGB, or YUV420SP with optional flip, clip,
 * scale, rotation or filter mode) or from a 1-D float array. AliNNNet passes getNativePtr to its
 * native inference calls. getRegionData checks a 3-D window against mD1, mD2 and mD3, then copies
 * it natively into a caller array. release frees the native memory once, after which methods
 * guarded by checkValid throw.
 */
package com.taobao.android.alinnkit.core;

import com.android.alibaba.ip.runtime.IpChange;

public class AliNNTensor {

    /**
     * Zero after release; getNativePtr then returns 0 without checking.
     */
    private long mNativePtr;

    /**
     * mD1, mD2 and mD3 bound indices 0, 1 and 2 of the start and size arrays in getRegionData.
     */
    private int mD1;

    private int mD2;

    private int mD3;

    private int mD3step;

    private int mDims;

    private int mSize;

    public static transient volatile IpChange $ipChange;

    public static native void nativeRelease(long tensorPtr);

     public static native AliNNTensor nativeCreate1DWithData(int length, float[] inputData);

     public static native void nativeGetRegionData(long tensorPtr, int[] start, int[] size, float[] result);
    private static native String nativeInferenceFromIntData(long netPtr, String[] inputNamesArr, String[] inputIntDataArr, String outputName);

    public static native AliNNTensor nativeCreateFromRGBAWithChannelOrder(int[] rgba, int width, int height, int channelOrder);

    public static native AliNNTensor nativeCreateFromRGBA(int[] rgba, int width, int height);

    public static native AliNNTensor nativeCreateFromARGB(int[] argb, int width, int height);

    /**
     * Runs the given net on named inputs supplied as strings and returns the named output as a
     * string. No tensor instance is involved, and only the net's pointer is used.
     */
    public static String tensorInputFromIntData(AliNNNet aliNNNet, String[] inputNamesArr, String[] inputIntDataArr, String outputName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("tensorInputFromIntData.(Lcom/taobao/android/alinnkit/core/AliNNNet;[Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{aliNNNet, inputNamesArr, inputIntDataArr, outputName});
        }
        return nativeInferenceFromIntData(aliNNNet.getNativeNetPtr(), inputNamesArr, inputIntDataArr, outputName);
    }

    public static native AliNNTensor nativeCreateFromYUV420SP(byte[] rgba, int width, int height, int flipType, int yuvFormatType);

    public static native AliNNTensor nativeCreateFromYUV420SPWithClipScaleAngle(int flipType, byte[] rgba, int width, int height, int left, int top, int clipWidth, int clipHeight, int angle);

    public static native AliNNTensor nativeCreateFromYUV420SPWithClipScaleAngleNew(int flipType, byte[] rgba, int width, int height, int left, int top, int clipWidth, int clipHeight, int targetWidth, int targetHeight);

    public static native AliNNTensor nativeCreateFromYUV420SPWithClipScaleAngleNewWithFilterMode(int flipType, byte[] rgba, int width, int height, int left, int top, int clipWidth, int clipHeight, int targetWidth, int targetHeight, int filterMode);

    public static native AliNNTensor nativeCreateFromYUV420SP(int flipType, byte[] yuv, int width, int height, int rotateAngle, int youvFormat);

    /**
     * Values are stored as given, with no validation of the pointer or dimensions.
     */
    public AliNNTensor(long nativePtr, int d1, int d2, int d3, int d3Step, int dims, int size) {
        mNativePtr = nativePtr;
        mD1 = d1;
        mD2 = d2;
        mD3 = d3;
        mD3step = d3Step;
        mDims = dims;
        mSize = size;
    }

    private void checkValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkValid.()V", new Object[]{this});
        } else if (mNativePtr == 0) {
            throw new RuntimeException("AlinnTensor native pointer is null");
        }
    }

    public long getNativePtr() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getNativePtr.()J", new Object[]{this})).longValue() : this.mNativePtr;
    }

    public int getD1() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getD1.()I", new Object[]{this})).intValue() : this.mD1;
    }

    public int getD2() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getD2.()I", new Object[]{this})).intValue() : this.mD2;
    }

    public int getD3() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getD3.()I", new Object[]{this})).intValue() : this.mD3;
    }

    public int getD3step() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getD3step.()I", new Object[]{this})).intValue() : this.mD3step;
    }

    public int getDims() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getDims.()I", new Object[]{this})).intValue() : this.mDims;
    }

    public int getSize() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getSize.()I", new Object[]{this})).intValue() : this.mSize;
    }

    /**
     * A second call throws from checkValid, because the pointer is zeroed after the native free.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        checkValid();
        nativeRelease(this.mNativePtr);
        this.mNativePtr = 0;
    }

    /**
     * start and size need at least three elements, and only the first three are read. The size
     * array may be rewritten in place.
     */
    public void getRegionData(int[] start, int[] size, float[] result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getRegionData.([I[I[F)V", new Object[]{this, start, size, result});
            return;
        }
        checkValid();
        // Each start index must lie in [0, dim). For example, with mD1 = 4, start[0] may be 0 to
        // 3.
        if (start[0] < 0 || start[0] >= this.mD1 || start[1] < 0 || start[1] >= this.mD2 || start[2] < 0 || start[2] >= this.mD3) {
            throw new RuntimeException("dim start param invalid");
        }
        // A zero size is rejected. A negative size passes, because start plus a negative value
        // never exceeds the dimension.
        if (size[0] == 0 || start[0] + size[0] > this.mD1 || size[1] == 0 || start[1] + size[1] > this.mD2 || size[2] == 0 || start[2] + size[2] > this.mD3) {
            throw new RuntimeException("dim size param invalid");
        }
        if (size[0] < 0) {
            // A negative size means "to the end" and is written back into the caller's array. For
            // example, mD1 = 4, start[0] = 1 and size[0] = -1 give size[0] = 3.
            size[0] = this.mD1 - start[0];
        }
        if (size[1] < 0) {
            size[1] = this.mD2 - start[1];
        }
        if (size[2] < 0) {
            size[2] = this.mD3 - start[2];
        }
        // result must hold the whole window. For example, sizes 3, 2 and 5 need at least 30
        // floats.
        if (size[0] * size[1] * size[2] > result.length) {
            throw new RuntimeException("result array space not enough");
        }
        nativeGetRegionData(this.mNativePtr, start, size, result);
    }
}
