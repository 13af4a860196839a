/*
 * Owns three GL framebuffer objects and a stack of render targets. Each pushed texture is attached
 * as colour attachment 0 of the next framebuffer in rotation. Each pop re-attaches the innermost
 * remaining texture, or falls back to the default framebuffer 0 when none is left. The pool also
 * tracks the pixel size of whatever is bound, which GpuCanvas reads when building projections, so
 * setDefaultSize must run before drawing to the default framebuffer.
 */
package app.media;

import android.opengl.GLES20;

import java.util.Iterator;
import java.util.LinkedList;

public class FramebufferPool extends BaseGpuResource {
    /**
     * Triple buffering.
     */
    public int[] framebuffers = new int[3];

    private int nextIndex;

    /**
     * Null entries are allowed: they take a stack slot but bind nothing, and they are skipped when
     * finding the target to restore.
     */
    private LinkedList<BlankTexture> framebufferStack = new LinkedList<>();

    /**
     * binding texture and pushing it to stack.
     */
    public final void pushFramebuffer(BlankTexture framebuffer) {
        framebufferStack.addLast(framebuffer);
        if (framebuffer != null) {
            // The counter cycles through the three names, so pushes 1 to 4 use framebuffers[0],
            // [1], [2], then [0] again; the name is stored on the texture so a later pop can
            // rebind it.
            framebuffer.target = framebuffers[nextIndex++ % 3];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.target);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebuffer.getState(), 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glViewport(0, 0, framebuffer.size.width, framebuffer.size.height);
            GLES20.glEnable(GLES20.GL_BLEND);
            currentSize = framebuffer.size;
        }
    }

    private Dimension<Integer> currentSize;
    private Dimension<Integer> defaultSize;

    /**
     * The default framebuffer's size, which a pop that empties the stack returns to.
     */
    public final void setDefaultSize(Dimension<Integer> defaultSize) {
        this.currentSize = this.defaultSize = defaultSize;
    }

    public final Dimension<Integer> getCurrentSize() {
        return currentSize;
    }

    public final Texture popFramebuffer() {
        // LinkedList.removeLast throws NoSuchElementException on an empty stack, so every pop
        // needs a matching push.
        Texture attachment = framebufferStack.removeLast();
        BlankTexture framebuffer = innermostFramebuffer();
        if (framebuffer == null) {
            currentSize = defaultSize;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        } else {
            currentSize = framebuffer.size;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.target);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebuffer.getState(), 0);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
        }
        GLES20.glViewport(0, 0, currentSize.width, currentSize.height);
        return attachment;
    }

    private BlankTexture innermostFramebuffer() {
        Iterator<BlankTexture> it = framebufferStack.descendingIterator();
        while (it.hasNext()) {
            BlankTexture texture = it.next();
            if (texture != null) {
                return texture;
            }
        }
        return null;
    }

    @Override
    public boolean onInitialize() {
        GLES20.glGenFramebuffers(3, framebuffers, 0);
        // getState therefore reports the first of the three generated names.
        stateHolder[0] = framebuffers[0];
        return true;
    }

    @Override
    public void onRelease() {
        GLES20.glDeleteFramebuffers(3, framebuffers, 0);
    }
}
