package app.media;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache of entries on disk, each a key with valueCount files, whose total size is kept at most
 * maxSize by dropping the least recently used entries. An entry's files are named by the MD5 of
 * its key and the value's index; the use order is the files' modification times, so it outlives
 * the process. A directory written with another appVersion is emptied when opened.
 */
public final class DiskLruCache2 implements Closeable {
    private static final String VERSION_FILE = "cache.version";
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    private boolean closed;
    /** Entries by the hash of their key, in access order (eldest first). */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    private final Map<String, Editor> editors = new HashMap<>();

    private DiskLruCache2(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in the directory, creating it if needed.
     */
    public static DiskLruCache2 open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache2 cache = new DiskLruCache2(directory, valueCount, maxSize);
        File versionFile = new File(directory, VERSION_FILE);
        String version = appVersion + "," + valueCount;
        if (!version.equals(readText(versionFile))) {
            cache.deleteContents();
            writeText(versionFile, version);
        }
        cache.readEntries();
        cache.trimToSize();
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        Map<String, Entry> found = new LinkedHashMap<>();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(TMP_SUFFIX)) {
                file.delete();
                continue;
            }
            int dot = name.lastIndexOf('.');
            if (VERSION_FILE.equals(name) || dot <= 0) {
                continue;
            }
            String hash = name.substring(0, dot);
            if (!found.containsKey(hash)) {
                found.put(hash, new Entry(hash));
            }
        }
        for (Entry entry : found.values()) {
            if (entry.isComplete()) {
                entries.put(entry.hash, entry);
                size += entry.totalLength();
            } else {
                entry.delete();
            }
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized boolean containsKey(String key) {
        checkNotClosed();
        return entries.containsKey(hashOf(key));
    }

    /**
     * The entry's values as they are now, or null when there is none; reading it makes it the
     * most recently used.
     */
    public synchronized Snapshot snapshot(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(hashOf(key));
        if (entry == null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File file = entry.file(i);
                lengths[i] = file.length();
                ins[i] = new FileInputStream(file);
            }
        } catch (IOException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        entry.touch();
        return new Snapshot(ins, lengths);
    }

    public Snapshot get(String key) throws IOException {
        return snapshot(key);
    }

    /**
     * An editor for the entry, or null while another edit of it is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        String hash = hashOf(key);
        if (editors.containsKey(hash)) {
            return null;
        }
        Editor editor = new Editor(hash);
        editors.put(hash, editor);
        return editor;
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        String hash = hashOf(key);
        if (editors.containsKey(hash)) {
            return false;
        }
        Entry entry = entries.remove(hash);
        if (entry == null) {
            return false;
        }
        size -= entry.totalLength();
        entry.delete();
        return true;
    }

    public synchronized long size() {
        return size;
    }

    /** Values are written straight to their files, so this only brings the size back in bounds. */
    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        for (Editor editor : new ArrayList<>(editors.values())) {
            editor.abortLocked();
        }
        trimToSize();
        closed = true;
    }

    /** Closes the cache and deletes everything in its directory. */
    public void delete() throws IOException {
        close();
        deleteContents();
    }

    private synchronized void complete(Editor editor, boolean success) {
        editors.remove(editor.hash);
        if (!success) {
            editor.deleteTemps();
            return;
        }
        Entry entry = entries.get(editor.hash);
        if (entry == null && !editor.wroteAll()) {
            // A new entry needs every value written.
            editor.deleteTemps();
            return;
        }
        if (entry == null) {
            entry = new Entry(editor.hash);
        } else {
            size -= entry.totalLength();
        }
        for (int i = 0; i < valueCount; i++) {
            File tmp = editor.tmpFile(i);
            if (tmp.exists()) {
                File target = entry.file(i);
                target.delete();
                tmp.renameTo(target);
            }
        }
        entry.touch();
        entries.put(entry.hash, entry);
        size += entry.totalLength();
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry eldest = it.next().getValue();
            if (editors.containsKey(eldest.hash)) {
                continue;
            }
            size -= eldest.totalLength();
            eldest.delete();
            it.remove();
        }
    }

    private void deleteContents() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        entries.clear();
        size = 0;
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static String hashOf(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readText(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void writeText(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final class Entry {
        final String hash;

        Entry(String hash) {
            this.hash = hash;
        }

        File file(int index) {
            return new File(directory, hash + "." + index);
        }

        boolean isComplete() {
            for (int i = 0; i < valueCount; i++) {
                if (!file(i).exists()) {
                    return false;
                }
            }
            return true;
        }

        long totalLength() {
            long total = 0;
            for (int i = 0; i < valueCount; i++) {
                total += file(i).length();
            }
            return total;
        }

        void touch() {
            long now = System.currentTimeMillis();
            for (int i = 0; i < valueCount; i++) {
                file(i).setLastModified(now);
            }
        }

        void delete() {
            for (int i = 0; i < valueCount; i++) {
                file(i).delete();
            }
        }
    }

    /**
     * Writes an entry's values; they replace the old ones only on commit.
     */
    public final class Editor {
        final String hash;
        private final boolean[] written = new boolean[valueCount];
        private final List<OutputStream> streams = new ArrayList<>();
        private boolean done;

        Editor(String hash) {
            this.hash = hash;
        }

        File tmpFile(int index) {
            return new File(directory, hash + "." + index + TMP_SUFFIX);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache2.this) {
                if (done) {
                    throw new IllegalStateException("edit already ended");
                }
                written[index] = true;
                OutputStream out = new FileOutputStream(tmpFile(index));
                streams.add(out);
                return out;
            }
        }

        boolean wroteAll() {
            for (boolean w : written) {
                if (!w) {
                    return false;
                }
            }
            return true;
        }

        void deleteTemps() {
            for (int i = 0; i < valueCount; i++) {
                tmpFile(i).delete();
            }
        }

        private void closeStreams() {
            for (OutputStream out : streams) {
                closeQuietly(out);
            }
            streams.clear();
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache2.this) {
                if (done) {
                    throw new IllegalStateException("edit already ended");
                }
                done = true;
                closeStreams();
                complete(this, true);
            }
        }

        public void abort() {
            synchronized (DiskLruCache2.this) {
                abortLocked();
            }
        }

        void abortLocked() {
            if (done) {
                return;
            }
            done = true;
            closeStreams();
            complete(this, false);
        }
    }

    /**
     * An entry's values as read: one open stream and one length a value.
     */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }
}
