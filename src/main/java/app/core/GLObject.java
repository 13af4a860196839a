package app.core;

/**
 * A GL object (program, buffer, texture, framebuffer) that is created on the GL thread when first
 * needed: isReady creates it if it is not there yet and tells whether it now is; release deletes it.
 */
public interface GLObject {
    boolean isReady();

    void release();
}
