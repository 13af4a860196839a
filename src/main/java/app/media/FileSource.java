/*
 * Presents a File as an InputSource. Instances come only from fromFile, which returns null for a
 * null file instead of throwing; equality and hash code follow the wrapped File.
 */
package app.media;

import com.taobao.alivfssdk.fresco.common.internal.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSource implements InputSource {

    private final File file;

    private FileSource(File file) {
        this.file = Preconditions.checkNotNull(file);
    }

    public File getFile() {
        return file;
    }

    @Override
    public InputStream openStream() throws IOException {
        // Each call opens a new stream that the caller must close; a missing file makes
        // FileInputStream throw FileNotFoundException.
        return new FileInputStream(file);
    }

    @Override
    public long length() {
        // Read on every call, so it follows the current size; File.length gives 0 for a file that
        // does not exist.
        return file.length();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FileSource)) {
            return false;
        }
        final FileSource other = (FileSource) o;
        return file.equals(other.file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    public static FileSource fromFile(File file) {
        return file != null ? new FileSource(file) : null;
    }
}
