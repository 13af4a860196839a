/*
 * Describes data for a GL buffer: its name, binding target, byte size and contents.
 */
package app.core;

import java.nio.Buffer;

public interface BufferSource {
    String getName();

    int getTarget();

    int getSize();


    Buffer getBuffer();
}
