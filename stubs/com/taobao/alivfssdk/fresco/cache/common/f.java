// Stand-in for the file-cache SDK's copy of Fresco's writer callback (com.taobao.alivfssdk.fresco.cache.common, short name f): writes an entry into the storage's stream.
package com.taobao.alivfssdk.fresco.cache.common;

import java.io.IOException;
import java.io.OutputStream;

public interface f {
    /** Writes the entry over the given stream; the storage closes the stream returned. */
    OutputStream a(OutputStream os) throws IOException;
}
