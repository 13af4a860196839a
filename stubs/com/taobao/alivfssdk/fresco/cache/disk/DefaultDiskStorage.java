// Stand-in for the file-cache SDK's copy of Fresco's DefaultDiskStorage (com.taobao.alivfssdk.fresco.cache.disk): each entry a file, in a folder a key, under the storage's version folder.
package com.taobao.alivfssdk.fresco.cache.disk;

import android.util.Base64;

import com.taobao.alivfssdk.fresco.cache.common.CacheErrorLogger;
import com.taobao.alivfssdk.fresco.cache.common.e;
import com.taobao.alivfssdk.fresco.cache.common.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.media.FileSource;
import app.media.InputSource;

public class DefaultDiskStorage implements a {
    private static final int NAME_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    /** The file name of a key's own entry (no sub-key); no encoded name holds '~'. */
    private static final String NO_SUB_KEY = "~";
    private static final String TEMP_SUFFIX = ".tmp";

    private final File root;
    private final CacheErrorLogger logger;

    public DefaultDiskStorage(File dir, int version, CacheErrorLogger logger) {
        this.root = new File(dir, "v" + version);
        this.logger = logger;
    }

    private static String encode(String name) {
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), NAME_FLAGS);
    }

    private File fileOf(e key) {
        return new File(new File(root, encode(key.key)), key.subKey == null ? NO_SUB_KEY : encode(key.subKey));
    }

    @Override
    public boolean contains(e key) {
        return fileOf(key).isFile();
    }

    @Override
    public InputSource getResource(e key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return FileSource.fromFile(file);
    }

    @Override
    public void insert(e key, f writer) throws IOException {
        File file = fileOf(key);
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + folder);
        }
        File temp = new File(folder, file.getName() + TEMP_SUFFIX);
        try {
            OutputStream out = writer.a(new FileOutputStream(temp));
            out.close();
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            logger.a(CacheErrorLogger.CacheErrorCategory.WRITE_RENAME_FILE_OTHER, "DefaultDiskStorage", "rename " + temp, null);
            throw new IOException("can't rename " + temp);
        }
    }

    @Override
    public boolean remove(e key) {
        return fileOf(key).delete();
    }

    @Override
    public List<String> getSubKeys(String key) {
        List<String> subKeys = new ArrayList<String>();
        String[] names = new File(root, encode(key)).list();
        if (names != null) {
            for (String name : names) {
                if (!name.equals(NO_SUB_KEY) && !name.endsWith(TEMP_SUFFIX)) {
                    subKeys.add(new String(Base64.decode(name, NAME_FLAGS), StandardCharsets.UTF_8));
                }
            }
        }
        return subKeys;
    }

    @Override
    public List<Entry> getEntries() {
        List<Entry> entries = new ArrayList<Entry>();
        File[] folders = root.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.getName().endsWith(TEMP_SUFFIX)) {
                            entries.add(new Entry(file.getPath(), file.lastModified(), file.length()));
                        }
                    }
                }
            }
        }
        return entries;
    }

    @Override
    public long remove(Entry entry) {
        File file = new File(entry.id);
        long size = file.length();
        return file.delete() ? size : -1;
    }

    @Override
    public void clearAll() {
        com.taobao.alivfssdk.fresco.common.file.a.a(root);
    }

    @Override
    public void close() {
    }
}
