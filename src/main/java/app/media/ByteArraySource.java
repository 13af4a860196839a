/*
 * Presents an in-memory byte array as an InputSource; length is the array size and each openStream
 * returns a fresh stream that starts at the first byte.
 */
package app.media;

import com.taobao.alivfssdk.fresco.common.internal.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArraySource implements InputSource {

    private byte[] data;

    public ByteArraySource() {

    }

    public ByteArraySource(byte[] data) {
        // Rejects a null array when the object is built.
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public long length() {
        return data.length;
    }

    @Override
    public InputStream openStream() throws IOException {
        return new ByteArrayInputStream(data);
    }
}
