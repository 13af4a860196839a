package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * File helpers of the span cache: its directories, the files beside a span, their times, and the
 * removal of a cached key's directory.
 */
class FileUtils2 {

    static void makeDir(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException("not a directory: " + dir);
            }
        } else if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /** The files of the directory; empty when it is missing or cannot be read. */
    static List<File> listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new LinkedList<File>() : new LinkedList<>(Arrays.asList(files));
    }

    /** Marks the file as just used, making it if it is not there. */
    static void touch(File file) throws IOException {
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        if (!file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("cannot set the time of " + file);
        }
    }

    /** Deletes each key's directory (or file) under dir. */
    static void deleteFiles(File dir, List<String> keys) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            delete(new File(dir, key));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
