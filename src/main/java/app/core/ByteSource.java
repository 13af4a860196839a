/*
 * A readable body of bytes: its length plus a way to open a stream over it.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public interface ByteSource {
  InputStream openStream() throws IOException;

  long getLength();
}
