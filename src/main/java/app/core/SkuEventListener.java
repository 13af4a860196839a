package app.core;

/**
 * Told of the H5 SKU panel's messages (written from its one implementer, {@code H5SkuFragment}):
 * the message type and its data; answers whether it took the message.
 */
public interface SkuEventListener {
    boolean onEvent(int msgType, Object msgData);
}
