/*
 * Copies a texture into a chosen render target with a pass-through shader: the vertex stage
 * transforms positions by positionMatrix and forwards texture coordinates, and the fragment stage
 * samples inputImageTexture unchanged. FaceBeautyRenderer calls init and setSize when the size
 * changes. For each frame it then calls bindOutput or bindFramebuffer to prepare the target,
 * followed by draw. Unless $ipChange is set, the overrides simply defer to GlFilter, and ipc$super
 * gives that object a way back to the GlFilter versions.
 */
package app.core;

import android.opengl.GLES20;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.nio.FloatBuffer;

public class OutputFilter extends GlFilter {
    public static transient volatile IpChange $ipChange;
    private static final String VERTEX = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "uniform mat4 positionMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = positionMatrix * position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    private static final String FRAGMENT =
            "precision mediump float;\n" +

                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}";
    private boolean outputEnabled = false;

    public OutputFilter() {
        super(VERTEX, FRAGMENT);
    }

    @Override
    public void initProgram() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            super.initProgram();
        }
    }

    @Override
    public void setSize(int width, int height) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            super.setSize(width, height);
            Log.e("AMOutputFilter", "onSizeChange width = " + width + ", height = " + height);
        }
    }

    public void bindOutput(int width, int height, int textureId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(III)V", new Object[]{this, new Integer(width), new Integer(height), new Integer(textureId)});
        } else if (textureId != -1) {
            // Reuses this filter's own framebuffer and attaches the texture as color attachment 0.
            this.framebufferIds[0] = this.framebuffer;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        }
    }

    public void bindFramebuffer(int width, int height, int framebufferId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(III)V", new Object[]{this, new Integer(width), new Integer(height), new Integer(framebufferId)});
        } else {
            // The id is recorded in framebufferIds[0] only when that array exists, so later reads
            // of it see the caller's framebuffer; the bind below happens in either case.
            if (this.framebufferIds != null && this.framebufferIds[0] != framebufferId) {
                this.framebufferIds[0] = framebufferId;
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        }
    }

    @Override
    public void draw(int textureId, FloatBuffer buffer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(ILjava/nio/FloatBuffer;)V", new Object[]{this, new Integer(textureId), buffer});
        } else {
            super.draw(textureId, buffer);
        }
    }

    // 根据方法签名的 hashCode 调用父类实现
    public static Object ipc$super(OutputFilter filter, String methodKey, Object... args) throws InstantReloadException {
        // Each case maps one method key's hash to the matching GlFilter implementation: draw,
        // initProgram or setSize. Any other key throws, with the key and its hash in the message.
        switch (methodKey.hashCode()) {
            case -2027474922:
                filter.super$draw(((Number) args[0]).intValue(), (FloatBuffer) args[1]);
                break;
            case 90991720:
                filter.super$initProgram();
                break;
            case 1544639176:
                filter.super$setSize(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "tb/apl"));
        }
        // Always returns null, since all three targets are void.
        return null;
    }

    /**
     * These private bridges let ipc$super, a static method, reach the superclass implementations
     * through an instance.
     */
    private void super$draw(int textureId, FloatBuffer buffer) {
        super.draw(textureId, buffer);
    }

    private void super$initProgram() {
        super.initProgram();
    }

    private void super$setSize(int width, int height) {
        super.setSize(width, height);
    }
}
