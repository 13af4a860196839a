package anet.channel.request;

/**
 * A request body held as bytes.
 */
public class ByteArrayEntry implements BodyEntry {
    private final byte[] bytes;

    public ByteArrayEntry(byte[] bytes) {
        this.bytes = bytes;
    }
}
