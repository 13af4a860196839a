/*
 * Describes a byte source with a known length that can be opened as an input stream.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;

public interface InputSource {

    long length();

    InputStream openStream() throws IOException;
}
