/*
 * Exposes a file as a ByteSource whose length and stream are read from the file at call time.
 * Instances come only from fromFile, which returns null for a null file. Equality and hashing
 * follow the wrapped File, so two sources on the same path compare equal.
 */
package app.core;

import com.taobao.alivfssdk.fresco.common.internal.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSource implements ByteSource {

  private final File file;

  private FileSource(File file) {
    this.file = Preconditions.checkNotNull(file);
  }

  public File getFile() {
    return file;
  }

  @Override
  public InputStream openStream() throws IOException {
    return new FileInputStream(file);
  }

  @Override
  public long getLength() {
    // File.length returns 0 for a missing file, so a missing file looks empty here rather than
    // failing.
    return file.length();
  }

  @Override
  public boolean equals(Object o) {
    if (o != null && o instanceof FileSource) {
      FileSource src = (FileSource) o;
      return file.equals(src.file);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }

  public static FileSource fromFile(File file) {
    return file != null ? new FileSource(file) : null;
  }
}
