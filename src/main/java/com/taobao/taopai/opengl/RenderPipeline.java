/*
 * Draws one quad with a single shader program. The post methods and setVertexBuffer queue updates
 * onto a RenderQueue, and the render thread applies them to the BufferBindings that drawing reads.
 * applyProgram walks the program's flat uniform table, its sampler specs and its attribute specs,
 * feeding each from the bindings and the vertex buffer. Each Texture remembers its last
 * TextureSampler, which skips repeated parameter calls.
 */
package com.taobao.taopai.opengl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class RenderPipeline {
    private final RenderQueue renderThread;

    private final ShaderProgram program;

    private final BufferBindings bindings;

    /**
     * Assigned on the render thread by setVertexBuffer's task and dereferenced by drawToTarget, so
     * it has to be set before the first draw.
     */
    public GLBuffer vertexBuffer;

    public RenderPipeline(RenderQueue thread, ShaderProgram shaderProgram) {
        this.renderThread = thread;
        this.program = shaderProgram;
        this.bindings = new BufferBindings(shaderProgram);
    }

    /**
     * upload data from |buffer| to this renderer on the render thread
     */
    public void postBuffer(ByteBuffer buffer) {
        renderThread.post(new BufferUploadTask(this, buffer));
    }

    /**
     * Runs on the render thread through BufferUploadTask and always fills binding index 0.
     */
    public final void applyBuffer(ByteBuffer buffer) {
        bindings.setBuffer(0, buffer);
    }

    /**
     * bind vertex buffer (vbo)
     */
    public void setVertexBuffer(final GLBuffer vertexBuffer) {
        // The assignment is deferred to the render thread, so it is ordered with the other queued
        // updates and draws.
        renderThread.post(new Runnable() {
            @Override
            public void run() {
                RenderPipeline.this.vertexBuffer = vertexBuffer;
            }
        });
    }

    public void postTextureParams(TextureSampler params) {
        renderThread.post(new TextureParamsTask(this, params));
    }

    public final void applyTextureParams(TextureSampler params) {
        bindings.setAllWrapModes(params);
    }

    /**
     * set texture for sampler #unit
     */
    public void setTexture(int unit, Texture texture) {
        // Unlike the post methods, this changes the bindings immediately on the calling thread.
        bindings.setFilterMode(unit, texture);
    }

    /**
     * render to |viewport|
     */
    public void render(ViewportState viewport) {
        renderThread.submit(viewport.target);
        drawToTarget(viewport);
        renderThread.submitIfReady(viewport.target);
    }

    public void drawToTarget(ViewportState viewport) {
        // viewport.flags is used as the framebuffer name, so a value of 0 draws to the current
        // surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, viewport.flags);
        GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
        applyProgram(program, bindings, vertexBuffer);
        // Four vertices drawn as a triangle strip form one quad from the bound vertex buffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public static void applyProgram(ShaderProgram program, BufferBindings bindings, GLBuffer vertexBuffer) {
        GLES20.glUseProgram(program.programId);

        /* configure uniforms; each takes five ints: location, buffer index, type, count, byte offset */
        int[] uniformSpecs = program.slots;
        // Each uniform takes five consecutive ints. For example, ten ints describe two uniforms,
        // and a length that is not a multiple of 5 would index past the end.
        for (int i = 0; i < uniformSpecs.length; i += 5) {
            int slot = uniformSpecs[i];
            int index = uniformSpecs[i + 1];
            int type = uniformSpecs[i + 2];
            int size = uniformSpecs[i + 3];
            int offset = uniformSpecs[i + 4];
            FloatBuffer buffer = bindings.vertexBuffers[index];
            // The position counts floats while stride and offset are in bytes. For example, stride
            // 64 plus offset 16 gives float position 20.
            buffer.position((bindings.bufferStrides[index] + offset) / 4);
            // Uniform types other than these float kinds are skipped without any upload.
            switch (type) {
                case GLES20.GL_FLOAT:
                    GLES20.glUniform1fv(slot, size, buffer);
                    break;
                case GLES20.GL_FLOAT_VEC2:
                    GLES20.glUniform2fv(slot, size, buffer);
                    break;
                case GLES20.GL_FLOAT_VEC3:
                    GLES20.glUniform3fv(slot, size, buffer);
                    break;
                case GLES20.GL_FLOAT_VEC4:
                    GLES20.glUniform4fv(slot, size, buffer);
                    break;
                case GLES20.GL_FLOAT_MAT2:
                    GLES20.glUniformMatrix2fv(slot, size, false, buffer);
                    break;
                case GLES20.GL_FLOAT_MAT3:
                    GLES20.glUniformMatrix3fv(slot, size, false, buffer);
                    break;
                case GLES20.GL_FLOAT_MAT4:
                    GLES20.glUniformMatrix4fv(slot, size, false, buffer);
                    break;
            }
        }

        /* process all samplers */
        for (int i = 0; i < program.samplerSpecs.length; i++) {
            int[] samplerSpec = program.samplerSpecs[i];
            int unit = samplerSpec[0];
            int target = samplerSpec[1];
            // Sampler i reads the i-th entries of filterModes and wrapModes, so those arrays
            // follow the order of samplerSpecs.
            Texture texture = bindings.filterModes[i];
            TextureSampler params = bindings.wrapModes[i];
            // The unit is passed straight to glActiveTexture, so the spec holds a GL_TEXTUREn
            // constant rather than a plain index.
            GLES20.glActiveTexture(unit);
            GLES20.glBindTexture(target, texture.textureId);
            setTextureParams(target, texture, params);
        }

        /* configure attributes */
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer.id);
        for (int[] spec : program.attributeSpecs) {
            int slot = spec[0];
            int size = spec[1];
            int type = spec[2];
            int stride = spec[3];
            int offset = spec[4];
            GLES20.glEnableVertexAttribArray(slot);
            // The offset is a byte offset into the GL_ARRAY_BUFFER bound above, not a
            // client-memory pointer.
            GLES20.glVertexAttribPointer(slot, size, type, false, stride, offset);
        }
    }

    /**
     * Resets the bound buffers and the framebuffer, disables the first 8 attributes, and unbinds
     * 2D textures on the first 8 units. Attributes or units above 8 keep their state.
     */
    public static void unbindAll() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        for (int k = 0; k < 8; k++) {
            GLES20.glDisableVertexAttribArray(k);
        }
        for (int k = 0; k < 8; k++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + k);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public static void bindTextureWithParams(Texture texture, TextureSampler params) {
        // Skips binding when the texture already carries this sampler. Otherwise it binds first,
        // because glTexParameteri acts on the bound texture.
        if (texture.sampler != params) {
            GLES20.glBindTexture(texture.target, texture.textureId);
            setTextureParams(texture.target, texture, params);
        }
    }

    public static void setTextureParams(int target, Texture texture, TextureSampler params) {
        // The comparison is by reference, so a different TextureSampler with equal values still
        // reissues all four parameters. The texture then records params, so a repeat call with the
        // same object does nothing.
        if (texture.sampler != params) {
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, params.minFilter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, params.magFilter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, params.wrapS);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, params.wrapT);
            texture.sampler = params;
        }
    }
}
