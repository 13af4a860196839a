/*
 * Holds the per-draw inputs for one GlProgram: vertex float buffers and byte strides per slot,
 * sized by the program's slotCount, and sampler states with bound textures, sized by its attribute
 * table length.
 */
package com.taobao.taopai.opengl;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class BufferSet {
  public final FloatBuffer[] vertexBuffers;
  public final int[] strides;

  public final TextureSampler[] states;
  public final Texture[] slots;

  public BufferSet(GlProgram program) {
    vertexBuffers = new FloatBuffer[program.slotCount];
    strides = new int[program.slotCount];
    int samplerCount = program.attributeTable.length;
    states = new TextureSampler[samplerCount];
    for (int i = 0; i < samplerCount; i++) {
      // Every sampler starts at TextureSampler.DEFAULT, so no state entry is null before setState
      // or fillStates is called.
      states[i] = TextureSampler.DEFAULT;
    }
    slots = new Texture[samplerCount];
  }

  public void setBuffer(int slot, ByteBuffer buffer) {
    // The float view shares the byte buffer's content, so later writeFloats calls land in the
    // ByteBuffer passed here.
    vertexBuffers[slot] = buffer.asFloatBuffer();
  }

  public void setStride(int slot, int stride) {
    strides[slot] = stride;
  }

  public void writeFloats(int slot, int start, float[] attributes) {
    FloatBuffer buffer = vertexBuffers[slot];
    // start is a byte offset and is turned into a float index, e.g. byte 32 becomes float 8;
    // setBuffer must have been called for this slot first, or the entry is null.
    buffer.position(start / 4);
    buffer.put(attributes);
  }

  public void setState(int slot, @NonNull TextureSampler state) {
    states[slot] = state;
  }

  public void fillStates(@NonNull TextureSampler state) {
    for (int i = 0; i < states.length; i++) {
      states[i] = state;
    }
  }

  public void setSlot(int slot, Texture tx) {
    slots[slot] = tx;
  }
}
