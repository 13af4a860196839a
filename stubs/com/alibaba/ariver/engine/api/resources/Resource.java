// Stand-in for the mini-app engine's resource (com.alibaba.ariver.engine.api.resources.Resource): one file of a mini-app package, read as a stream.
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

public interface Resource {
    InputStream getStream();
}
