package app.media;

import java.io.File;

/**
 * Tells whether a downloaded file is whole.
 */
public interface FileVerifier {

    boolean verify(DownloadItem item, File file);
}
