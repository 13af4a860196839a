/*
 * Holds the per-draw bindings for one ShaderProgram: a float view and a stride for each vertex
 * attribute slot, plus a sampler and a texture for each sampler spec. The constructor sizes every
 * array from the program. Wrap modes start as TextureSampler.DEFAULT, while filter textures start
 * null. uploadFloats needs setBuffer to have been called for that slot first.
 */
package com.taobao.taopai.opengl;

import android.support.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class BufferBindings {
    public final FloatBuffer[] vertexBuffers;
    public final int[] bufferStrides;

    public final TextureSampler[] wrapModes;

    public final Texture[] filterModes;

    public BufferBindings(ShaderProgram program) {
        // slotCount is the highest slot index plus one, so a slot index can be used directly as an
        // array index.
        this.vertexBuffers = new FloatBuffer[program.slotCount];
        this.bufferStrides = new int[this.vertexBuffers.length];

        int samplerCount = program.samplerSpecs.length;

        this.wrapModes = new TextureSampler[samplerCount];
        for (int i = 0; i < samplerCount; ++i) {
            this.wrapModes[i] = TextureSampler.DEFAULT;
        }

        this.filterModes = new Texture[samplerCount];
    }

    public void setBuffer(int slot, ByteBuffer buffer) {
        // The float view shares the byte buffer's content, so uploadFloats writes end up in the
        // caller's ByteBuffer.
        this.vertexBuffers[slot] = buffer.asFloatBuffer();
    }

    public void setStride(int slot, int stride) {
        this.bufferStrides[slot] = stride;
    }

    public void uploadFloats(int slot, int offset, float[] floats) {
        FloatBuffer buffer = this.vertexBuffers[slot];
        ((Buffer) buffer).position(offset / Float.BYTES);
        buffer.put(floats);
    }

    public void setWrapMode(int binding, @NonNull TextureSampler sampler) {
        this.wrapModes[binding] = sampler;
    }

    public void setAllWrapModes(@NonNull TextureSampler sampler) {
        for (int i = 0; i < wrapModes.length; ++i) {
            this.wrapModes[i] = sampler;
        }
    }

    public void setFilterMode(int binding, Texture texture) {
        filterModes[binding] = texture;
    }
}
