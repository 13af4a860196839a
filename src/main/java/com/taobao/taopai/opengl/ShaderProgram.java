/*
 * Represents a GL program by its id together with its attribute, sampler and slot layout tables.
 * The slot table is flat, with five ints per attribute and the slot number at the second position
 * of each group. countSlots derives slotCount from that, and BufferBindings uses it to size its
 * arrays. close posts the deletion to the render queue so the GL call runs there.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.io.Closeable;

public class ShaderProgram implements Closeable {

    public static final int MAT4_SIZE = 64;
    public static final int[] EMPTY_INT_ARRAY = new int[0];

    public final int[] slots;

    public final int[][] samplerSpecs;

    public final int[][] attributeSpecs;

    private final RenderQueue executor;

    public int programId;

    public final int stride = 5;

    public final int slotCount;

    private int[] uniformLocations = EMPTY_INT_ARRAY;

    public ShaderProgram(RenderQueue executor, int[][] attributeSpecs, int[][] samplerSpecs, int[] attributeSlots) {
        this.executor = executor;
        this.slots = attributeSlots;
        this.samplerSpecs = samplerSpecs;
        this.attributeSpecs = attributeSpecs;
        this.slotCount = countSlots(attributeSlots);
    }


    @Override
    public void close() {
        this.executor.post(new Runnable() {
            @Override
            public void run() {
                releaseProgram(ShaderProgram.this);
            }
        });
    }

    public static void releaseProgram(ShaderProgram program) {
        program.deleteProgram();
    }

    private void deleteProgram() {
        // An id of 0 means there is no program, and resetting it to 0 makes a second release do
        // nothing.
        if (this.programId != 0) {
            GLES20.glDeleteProgram(this.programId);
            this.programId = 0;
        }
    }

    public void setSlotValue(int slot, int value) {
        // This writes the first int of the group for the given slot; stride matches the step of 5
        // used in countSlots.
        this.slots[slot * stride] = value;
    }

    public static int countSlots(int[] slots) {
        int slotCount = 0;

        // For groups whose slot fields are 0 and 2, the maximum is 2 and the method returns 3; an
        // empty table returns 1.
        for (int i = 0; i < slots.length; i += 5) {
            slotCount = Math.max(slotCount, slots[i + 1]);
        }

        return slotCount + 1;
    }
}
