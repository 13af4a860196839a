package app.media;

import java.io.File;

/**
 * Works on a file once it is downloaded and verified.
 */
public interface FileProcessor {

    void process(DownloadItem item, File file);
}
