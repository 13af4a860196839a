// The file cache SDK's store under its short name (com.taobao.alivfssdk.cache.g): each key's object serialized to its own file.
package com.taobao.alivfssdk.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class g {
    private final File dir;
    private final b module;

    public g(File dir, b module) {
        this.dir = dir;
        this.module = module;
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the key has a stored object. */
    public boolean a(String key) {
        return key != null && fileOf(key).isFile();
    }

    /** The object stored under the key, or null when there is none or it can't be read. */
    public Object b(String key) {
        if (!a(key)) {
            return null;
        }
        try (ObjectInputStream in = new LoaderInputStream(new FileInputStream(fileOf(key)), module.getClassLoader())) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the object under the key; false when it can't be written. */
    public boolean a(String key, Object value) {
        if (key == null) {
            return false;
        }
        dir.mkdirs();
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    /** Drops the object stored under the key; false when there was none or it can't be deleted. */
    public boolean c(String key) {
        return a(key) && fileOf(key).delete();
    }

    /** Drops every stored object; false when one can't be deleted. */
    public boolean c() {
        boolean all = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                all &= file.delete();
            }
        }
        return all;
    }

    private static class LoaderInputStream extends ObjectInputStream {
        private final ClassLoader loader;

        LoaderInputStream(InputStream in, ClassLoader loader) throws IOException {
            super(in);
            this.loader = loader;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (loader != null) {
                try {
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // fall back to the default lookup
                }
            }
            return super.resolveClass(desc);
        }
    }
}
