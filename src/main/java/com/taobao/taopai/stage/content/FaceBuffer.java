/*
 * Writes per-bone property values into a byte buffer at offsets taken from a BoneLayout:
 * propertyId times the layout count plus the bone's value slot. Callers first turn a bone id into
 * an index with indexOf, then pass that index to a put method. Single ints and floats go through
 * the byte buffer, while array writes go through a float view made once in the constructor that
 * shares the buffer's content.
 */
package com.taobao.taopai.stage.content;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FaceBuffer implements Closeable {

    /**
     * Has no buffer, so every put call on it throws NullPointerException.
     */
    public static final FaceBuffer EMPTY = new FaceBuffer(null, 0, new BoneLayout.BoneLayoutBuilder().build());

    private ByteBuffer buffer;
    private ByteBuffer sourceBuffer;
    private FloatBuffer floatBuffer;

    private final int[] boneData;
    private final String[] names;
    private final int stride;
    private int offset;

    public FaceBuffer(final ByteBuffer buffer, final int offset, final  BoneLayout dataLayout) {
        this.buffer = buffer;
        this.floatBuffer = buffer != null ? buffer.asFloatBuffer() : null;
        this.stride = dataLayout.getCount();
        this.offset = offset;
        this.boneData = dataLayout.getBoneData();
        this.names = dataLayout.getNames();
    }

    public void setSourceBuffer(final ByteBuffer src) {
         sourceBuffer = src;
    }

    public int indexOf(final int boneId) {
        return BoneLayout.findBoneIndex(boneData, boneId);
    }

    /**
     * For example, with a layout count of 16 and a bone value of 8, propertyId 2 gives 2 * 16 + 8
     * = 40.
     */
    public int getOffset(final int boneIndex, final int propertyId) {
        return propertyId * stride + BoneLayout.getBoneValue(boneData, boneIndex);
    }

    public void putInt(final int boneIndex, final int propertyId, final int value) {
        final int pos = getOffset(boneIndex, propertyId);
        buffer.putInt(pos, value);
    }

    public void putFloat(final int boneIndex, final int propertyId, final float value) {
        final int pos = getOffset(boneIndex, propertyId);
        buffer.putFloat(pos, value);
    }

    /**
     * Unlike putInt, these are relative writes that leave the byte buffer's position 16 bytes past
     * the offset, and the offset must lie within the byte buffer's current limit.
     */
    public void putFourInts(final int boneIndex, final int propertyId, int i0, int i1, int i2, int i3) {
        ((Buffer) floatBuffer).clear();
        final int pos = getOffset(boneIndex, propertyId);
        ((Buffer) buffer).position(pos);
        buffer.putInt(i0);
        buffer.putInt(i1);
        buffer.putInt(i2);
        buffer.putInt(i3);
    }

    public void putFloats(final int boneIndex, final int propertyId, final float[] data) {
        ((Buffer) floatBuffer).clear();
        final int pos = getOffset(boneIndex, propertyId);
        ((Buffer) floatBuffer).position(pos / 4);
        floatBuffer.put(data);
    }

    public void putFloatRange(final int boneIndex, final int propertyId, final float[] data, final int pos, final int limit) {
        ((Buffer) floatBuffer).clear();
        final int pos1 = getOffset(boneIndex, propertyId);
        ((Buffer) floatBuffer).position(pos1 / 4);
        // pos and limit are passed as offset and length, so limit is a count: pos 4 and limit 6
        // write data[4] through data[9].
        floatBuffer.put(data, pos, limit);
    }

    @Override
    public void close() {
        // After this, the int and single-float put methods throw NullPointerException.
        buffer = null;
        offset = 0;
    }
}
