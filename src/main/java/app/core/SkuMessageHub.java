package app.core;

/**
 * The H5 SKU panel's message hub (written from its caller, {@code H5SkuFragment}): listeners are
 * added to it, a message goes to them in the order added until one takes it, and release drops
 * them all.
 */
public interface SkuMessageHub {
    void addEventListener(SkuEventListener listener);

    void removeEventListener(SkuEventListener listener);

    /** Whether a listener took the message. */
    boolean sendMessage(int msgType, Object msgData);

    void release();
}
