package app.media;

import java.io.File;

/**
 * A file is whole when it is there.
 */
public class DefaultFileVerifier implements FileVerifier {

    @Override
    public boolean verify(DownloadItem item, File file) {
        return file != null && file.isFile();
    }
}
