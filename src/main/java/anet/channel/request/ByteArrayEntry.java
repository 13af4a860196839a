package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body held as bytes.
 */
public class ByteArrayEntry implements BodyEntry {
    private final byte[] bytes;

    public ByteArrayEntry(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        return bytes.length;
    }
}
