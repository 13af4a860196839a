/*
 * Supplies a requested resource through a callback or directly as a File.
 */
package app.core;

import java.io.File;

public interface ResourceProvider {
    void fetchResource(ResourceRequest request, ResultCallback7 callback);

    File getResourceFile(ResourceRequest request);
}
