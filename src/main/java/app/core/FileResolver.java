/*
 * Declares a single lookup from an ImageRequest to a File, left to implementers.
 */
package app.core;

import java.io.File;

public interface FileResolver {
    File resolveFile(ImageRequest request);
}
