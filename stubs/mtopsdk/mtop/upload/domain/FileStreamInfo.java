// Stand-in for the mtop SDK's in-memory upload file (mtopsdk.mtop.upload.domain.FileStreamInfo): the bytes to upload and the file name they go under.
package mtopsdk.mtop.upload.domain;

import java.io.InputStream;

public class FileStreamInfo {

    private final InputStream stream;
    private final String fileName;

    public FileStreamInfo(InputStream stream, String fileName) {
        this.stream = stream;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
