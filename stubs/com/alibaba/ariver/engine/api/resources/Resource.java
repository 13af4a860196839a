// Stand-in for the mini-app engine's resource (com.alibaba.ariver.engine.api.resources.Resource): one file of a mini-app package, read as a stream (or its bytes), with the URL it answers (none by default).
package com.alibaba.ariver.engine.api.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public interface Resource {
    InputStream getStream();

    default String getUrl() {
        return null;
    }

    default byte[] getBytes() {
        try (InputStream in = getStream()) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
