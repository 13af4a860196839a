package app.media;

import java.nio.Buffer;

/**
 * Data source for creating {@link VertexBuffer}.
 */
public interface BufferSource extends KeyedResource {

    /**
     * GL target, such as GL_ARRAY_BUFFER, used both to bind and to upload.
     */
    int getTarget();

    /**
     * Size in bytes, as passed to glBufferData.
     */
    int getSize();

    Buffer getData();
}
