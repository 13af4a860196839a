// The file cache SDK's module cache under its short name (com.taobao.alivfssdk.cache.b): a folder of stored objects, read back with the module's class loader.
package com.taobao.alivfssdk.cache;

import java.io.File;

public class b {
    private final File dir;
    private ClassLoader classLoader;
    private g fileCache;

    public b(File dir) {
        this.dir = dir;
    }

    /** Sets the class loader that stored objects are read back with. */
    public b a(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    /** The module's file store. */
    public synchronized g a() {
        if (fileCache == null) {
            fileCache = new g(dir, this);
        }
        return fileCache;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /** Drops everything the module stored. */
    public void e() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
