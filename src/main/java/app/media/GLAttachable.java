package app.media;

/**
 * A piece of GL work that a texture hands out, to be run on the thread that owns the GL context.
 */
public interface GLAttachable {

    /**
     * Returns false when the work could not be done, for example because its bitmap was recycled.
     */
    boolean execute();
}
