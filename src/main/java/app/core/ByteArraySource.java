/*
 * Wraps an in-memory byte array as a ByteSource. Each openStream returns a new stream that reads
 * the same array from its start.
 */
package app.core;

import com.taobao.alivfssdk.fresco.common.internal.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArraySource implements ByteSource {

  private byte[] data;

  public ByteArraySource() {
  }

  public ByteArraySource(byte[] bytes) {
    // A null array is rejected here by checkNotNull, not at the first read.
    this.data = Preconditions.checkNotNull(bytes);
  }

  @Override
  public long getLength() {
    return data.length;
  }

  @Override
  public InputStream openStream() throws IOException {
    return new ByteArrayInputStream(data);
  }
}
