package app.media;

import java.io.File;

/**
 * Tells where a downloaded file is stored.
 */
public interface DownloadSourceProvider {

    File getTargetFile(DownloadParam param, DownloadItem item);
}
