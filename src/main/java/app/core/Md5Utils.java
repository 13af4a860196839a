/*
 * Returns an MD5 hex string for a file and caches results in a 100-entry LruCache keyed by
 * absolute path and last-modified time, so an edited file misses and is hashed again. getMd5 first
 * checks the cache. On a miss it hashes the file content with computeMd5, or, for files over 20
 * MB, hashes only the length and path with md5Hex, and then stores any non-null result. putMd5
 * lets callers seed an entry. Lookups reuse a per-thread CacheKey, while stored entries always get
 * a fresh key from CacheKey.of.
 */
package app.core;

import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File MD5 util class
 *
 */
public class Md5Utils {
    public static transient  volatile IpChange $ipChange;
    private static LruCache<CacheKey, String> cache = new LruCache<>(100);
    /**
     * One mutable probe key per thread avoids allocating a key on every lookup; it must never be
     * stored in the cache, because the next lookup on that thread overwrites its fields.
     */
    private static ThreadLocal<CacheKey> keys = new ThreadLocal<CacheKey>() {
        @Override
        protected CacheKey initialValue() {
            return createKey();
        }

        protected CacheKey createKey() {
            return new CacheKey();
        }
    };

    public static void putMd5(File file, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)V", new Object[]{file, key});
            return;
        }
        CacheKey k = keys.get();
        k.path = file.getAbsolutePath();
        k.lastModified = file.lastModified();
        String s = cache.get(k);
        // An existing entry for the same path and timestamp is kept, so seeding never overwrites a
        // value that is already cached.
        if (s == null) {
            cache.put(CacheKey.of(file), key);
        }
    }

    public static String getMd5(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/File;)Ljava/lang/String;", new Object[]{file});
        }

        CacheKey k = keys.get();
        k.path = file.getAbsolutePath();
        k.lastModified = file.lastModified();
        String s = cache.get(k);
        // An empty string counts as a miss, so an empty result cached from md5Hex is computed
        // again rather than returned.
        if (!TextUtils.isEmpty(s)) {
            LogFacade.getInstance().info("MD5", "从缓存中取 md5=" + s + " path=" + file.getAbsolutePath());
            return s;
        }

        String md5 = null;

        // Files over 20 MB are hashed by length and path instead of content
        if (file.length() > 20 * 1024 * 1024) {
            // Example: a file of 25000000 bytes gets the MD5 of the string formed by 25000000
            // followed by its absolute path, so its content is never read.
            md5 = md5Hex(file.length() + file.getAbsolutePath());
        } else {
            md5 = computeMd5(file);
        }
        if (md5 != null) {
            cache.put(CacheKey.of(file), md5);
        }
        LogFacade.getInstance().info("MD5", "重新计算 md5=" + md5 + " path=" + file.getAbsolutePath());
        return md5;
    }

    /**
     * 计算文件的MD5
     *
     * @return File的MD5
     */
    public static String computeMd5(File file) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("b.(Ljava/io/File;)Ljava/lang/String;", new Object[]{file}):computeADMd5(file);
    }

    private static String computeADMd5(File file) {

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest != null) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e1) {
                Log.e("MD5", "Exception while getting FileInputStream", e1);
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            try {
                // Reads 8192-byte chunks until read returns -1 at end of file; an empty file
                // yields the digest of no bytes.
                while ((read = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }
                byte[] md5sum = digest.digest();
                BigInteger bigInt = new BigInteger(1, md5sum);
                String output = bigInt.toString(16);
                // Fill to 32 chars
                output = String.format("%32s", output).replace(' ', '0');
                return output;
            } catch (IOException e) {
                // A read failure is thrown rather than returned as null, so getMd5 passes it on to
                // its caller.
                throw new RuntimeException("Unable to process file for MD5", e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("MD5", "Exception on closing MD5 input stream", e);
                }
            }
        }
        return null;
    }

    public static String md5Hex(String msg) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{msg}) : md5HexADImpl(msg);
    }

    private static String md5HexADImpl(String msg) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same string can hash differently
            // under another charset.
            byte[] bs = md.digest(msg.getBytes());
            for (byte b : bs) {

                // Masking gives a value from 0 to 255; a byte 0x0f becomes f and is padded to 0f,
                // which gives two digits per byte and 32 in all.
                String s = Integer.toHexString(0xff & b);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                builder.append(s);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static final class CacheKey {
        public static transient volatile IpChange $ipChange;
        public String path;
        public long lastModified;

        public CacheKey() {
        }

        public CacheKey(String path, long lastModified) {
            this.path = path;
            this.lastModified = lastModified;
        }

        public static CacheKey of(File f) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (CacheKey) ipChange.ipc$dispatch("a.(Ljava/io/File;)Ltb/abt$a;", new Object[]{f});
            }
            return new CacheKey(f.getAbsolutePath(), f.lastModified());
        }

        @Override
        public int hashCode() {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
            }else {
                // Only path is hashed, which keeps hashCode consistent with equals, since keys
                // that are equal share a path.
                return path.hashCode();
            }
        }

        @Override
        public boolean equals(Object obj) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
            } else if (obj == null) {
                return false;
            } else if (!(obj instanceof CacheKey)) {
                return false;
            } else if (this == obj) {
                return true;
            } else {
                return TextUtils.equals(path, CacheKey.class.cast(obj).path)
                        && lastModified == CacheKey.class.cast(obj).lastModified;
            }
        }
    }
}
