package app.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded disk cache of files under one directory, as ImageFileWriter uses it: an entry is
 * a key with valueCount files (key.index + extension); an edit writes each value to a temporary
 * file, which commit moves into place and abort drops. After a commit the least recently written
 * files go until the directory holds at most maxSize bytes. The app version is kept in the
 * directory: opening it with another version empties it.
 */
public final class DiskCache {
    private static final String VERSION_FILE = "version";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final String extension;
    private volatile boolean closed;

    private DiskCache(File directory, int valueCount, long maxSize, String extension) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.extension = extension == null ? "" : extension;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize, String extension) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        File version = new File(directory, VERSION_FILE);
        String wanted = String.valueOf(appVersion);
        String found = version.exists() ? new String(java.nio.file.Files.readAllBytes(version.toPath()), "UTF-8") : null;
        if (!wanted.equals(found)) {
            File[] old = directory.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            try (OutputStream out = new FileOutputStream(version)) {
                out.write(wanted.getBytes("UTF-8"));
            }
        }
        return new DiskCache(directory, valueCount, maxSize, extension);
    }

    /** A cache whose directory went away takes no more entries until it is opened again. */
    public boolean isClosed() {
        return closed || !directory.isDirectory();
    }

    /** Takes no more entries; the files written stay. */
    public void close() {
        closed = true;
    }

    /** Entries are written to their files as they commit; what is left to do is the size bound. */
    public void flush() throws IOException {
        if (!isClosed()) {
            trimToSize();
        }
    }

    public void sync() throws IOException {
        flush();
    }

    /** The file of a key's value, whether or not it was written yet. */
    public File getFile(String key, int index) {
        return new File(directory, key + "." + index + extension);
    }

    /** An editor for the key, or null when the cache is closed. */
    public synchronized Editor edit(String key) {
        if (isClosed()) {
            return null;
        }
        return new Editor(key);
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            if (!f.getName().equals(VERSION_FILE) && !f.getName().endsWith(".tmp")) {
                size -= f.length();
                f.delete();
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File tempFile(int index) {
            return new File(directory, key + "." + index + extension + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("no value " + index);
            }
            return new FileOutputStream(tempFile(index));
        }

        public void commit() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                File temp = tempFile(i);
                if (temp.exists()) {
                    File target = getFile(key, i);
                    target.delete();
                    if (!temp.renameTo(target)) {
                        throw new IOException("can't move " + temp + " to " + target);
                    }
                }
            }
            trimToSize();
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tempFile(i).delete();
            }
        }
    }
}
