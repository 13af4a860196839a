/*
 * Tracks nested render targets with one framebuffer object whose colour attachment is switched to
 * the texture on top of the stack. push attaches its texture at once, and pop restores the nearest
 * remaining non-null texture or the default framebuffer. Calls must pair, and createGlObject must
 * have run so the framebuffer handle exists.
 */
package app.core;

import android.opengl.GLES20;

import java.util.Iterator;
import java.util.LinkedList;

public class FramebufferStack extends GLResource {
    private final LinkedList<Texture> stack = new LinkedList<>();

    public final void push(Texture texture) {
        // A null texture is still recorded so the matching pop stays paired, but it changes no
        // binding.
        this.stack.addLast(texture);
        if (texture != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.value[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.getValue(), 0);
        }
    }

    public final Texture pop() {
        // Throws NoSuchElementException when called more often than push.
        Texture texture = this.stack.removeLast();
        // Null entries attached nothing, so the innermost non-null texture is the target again.
        Texture top = null;
        for (Iterator<Texture> it = this.stack.descendingIterator(); top == null && it.hasNext(); ) {
            top = it.next();
        }
        // Once no texture is left, rendering returns to the default framebuffer 0.
        if(top == null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.value[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, top.getValue(), 0);
        }

        return texture;
    }


    @Override
    public boolean createGlObject() {
        GLES20.glGenFramebuffers(1, this.value, 0);
        return true;
    }

    @Override
    public void deleteGlObject() {
        GLES20.glDeleteFramebuffers(1, this.value, 0);
    }
}
