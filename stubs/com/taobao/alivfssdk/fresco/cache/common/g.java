// Stand-in for the file-cache SDK's copy of Fresco's writer callbacks (com.taobao.alivfssdk.fresco.cache.common, short name g): a writer that copies a stream.
package com.taobao.alivfssdk.fresco.cache.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class g {
    public static f a(final InputStream in) {
        return new f() {
            @Override
            public OutputStream a(OutputStream os) throws IOException {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                return os;
            }
        };
    }
}
