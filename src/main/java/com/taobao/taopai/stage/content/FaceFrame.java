/*
 * Wraps a byte buffer of per-face feature records and reads or writes values in it at offsets
 * taken from a FeatureLayout. A caller finds a feature slot with findFeatureIndex. getOffset then
 * adds that feature's byte offset (the layout's fourth packed value) to faceIndex times a stride
 * taken from the layout's type id. The get and put methods read or write at the resulting byte
 * position. The byte buffer and the float view made from it at construction share one block of
 * memory, so float and int writes land in the same record.
 */
package com.taobao.taopai.stage.content;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FaceFrame implements Closeable {
    /**
     * When set, every method in this class passes its arguments to this hook and returns the
     * hook's result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Shared empty frame with no buffer, zero faces and a layout with no features, so getBuffer
     * returns null and getCount returns 0.
     */
    public static final FaceFrame EMPTY = new FaceFrame(null, 0, new FeatureLayout.FeatureLayoutBuilder().build());

    private ByteBuffer buffer;
    private FloatBuffer floatBuffer;
    private final int stride;
    private final int[] featureIndices;
    private final String[] featureNames;
    private int count;

    public FaceFrame(ByteBuffer buffer, int count, FeatureLayout layout) {
        this.buffer = buffer;
        // The float view starts at the buffer's position at this moment, so float index i matches
        // byte offset 4*i only when that position was zero.
        this.floatBuffer = buffer != null ? buffer.asFloatBuffer() : null;
        this.stride = layout.getTypeId();
        this.count = count;
        this.featureIndices = layout.getPackedFeatures();
        this.featureNames = layout.getNames();
    }

    public ByteBuffer getBuffer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ByteBuffer) ipChange.ipc$dispatch("a.()Ljava/nio/ByteBuffer;", new Object[]{this});
        }
        // Clearing sets position to 0 and limit to capacity, which undoes the position left behind
        // by putFourInts; the bytes themselves are untouched.
        if (buffer != null) {
            ((Buffer) buffer).clear();
        }
        return buffer;
    }

    public int findFeatureIndex(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, new Integer(type)})).intValue();
        }
        // Returns -1 when no feature has this part id; passing -1 on to getOffset reads pack[-1]
        // and throws ArrayIndexOutOfBoundsException.
        return FeatureLayout.indexOfFeature(featureIndices, type);
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        return count;
    }

    public int getOffset(int featureIndex, int faceIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(II)I", new Object[]{this, new Integer(featureIndex), new Integer(faceIndex)})).intValue();
        }
        int offset = FeatureLayout.getPackedValue(featureIndices, featureIndex);
        // Example: a feature offset of 16, a stride of 64 and faceIndex 2 give byte 16 + 128 =
        // 144.
        offset += stride * faceIndex;
        return offset;
    }

    public float getFloat(int featureIndex, int faceIndex, int item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(III)F", new Object[]{this, new Integer(featureIndex), new Integer(faceIndex), new Integer(item)})).floatValue();
        }
        int offset = getOffset(featureIndex, faceIndex);
        // Each item is one 4-byte float, so in the example above item 3 is read at byte 156.
        offset += 4 * item;
        float value = buffer.getFloat(offset);
        return value;
    }

    public void putInt(int featureIndex, int faceIndex, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(III)V", new Object[]{this, new Integer(featureIndex), new Integer(faceIndex), new Integer(value)});
            return;
        }
        int offset = getOffset(featureIndex, faceIndex);
        buffer.putInt(offset, value);
    }

    public void putFloat(int featureIndex, int faceIndex, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IIF)V", new Object[]{this, new Integer(featureIndex), new Integer(faceIndex), new Float(value)});
            return;
        }
        int offset = getOffset(featureIndex, faceIndex);
        buffer.putFloat(offset, value);
    }

    public void putFourInts(int featureIndex, int faceIndex, int value1, int value2, int value3, int value4) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IIIIII)V", new Object[]{this, new Integer(featureIndex), new Integer(faceIndex), new Integer(value1), new Integer(value2), new Integer(value3), new Integer(value4)});
            return;
        }
        ((Buffer) floatBuffer).clear();
        int offset = getOffset(featureIndex, faceIndex);
        ((Buffer) buffer).position(offset);
        // These are relative puts, unlike putInt and putFloat, so each write advances the byte
        // buffer's position, which ends 16 bytes past offset.
        buffer.putInt(value1);
        buffer.putInt(value2);
        buffer.putInt(value3);
        buffer.putInt(value4);
    }

    public void putFloats(int featureIndex, int faceIndex, float[] values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II[F)V", new Object[]{this, new Integer(featureIndex), new Integer(faceIndex), values});
            return;
        }
        ((Buffer) floatBuffer).clear();
        // offset counts bytes while the float view counts floats, so the view is positioned at
        // offset / 4; an offset that is not a multiple of 4 lands on the float below it.
        int offset = getOffset(featureIndex, faceIndex);
        ((Buffer) floatBuffer).position(offset / 4);
        // Writes values.length floats in a row; more floats than the view has room for from that
        // position throws BufferOverflowException.
        floatBuffer.put(values);
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        // After close, getCount reports 0 and getBuffer returns null.
        buffer = null;
        count = 0;
    }
}
