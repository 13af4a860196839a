/*
 * Maps a download's type, key and URL to a cache path, and derives work paths beside a base path.
 * The SHA-1 of the URL, Base64 encoded, names the last segment. A root that already holds that
 * path as a directory wins over a fresh path under the first root.
 */
package com.taobao.taopai.download;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheFileResolver implements FileLocator {
    private final File[] cacheDirs;
    private final MessageDigest digest;
    private final int processId;

    public CacheFileResolver(@NonNull File[] cacheDirs, int processId) {
        this.cacheDirs = cacheDirs;
        this.processId = processId;
        try {
            this.digest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public CacheFileResolver(@NonNull File[] cacheDirs) {
        this(cacheDirs, android.os.Process.myPid());
    }

    @Override
    public File locate(String type, String key, String url) {
        final byte[] bytes = url.getBytes(StandardCharsets.US_ASCII);
        final byte[] hash;
        // One MessageDigest is shared by all callers and is not thread-safe, so hashing is
        // serialized.
        synchronized (digest) {
            hash = digest.digest(bytes);
        }
        // E.g. type "9" and key "k" give 9/k/ plus 28 URL-safe Base64 characters for the 20-byte
        // hash, padding kept.
        final String location = type + File.separator + key + File.separatorChar + encodeDigest(hash);
        for (File cacheDir : cacheDirs) {
            final File target = new File(cacheDir, location);
            if (target.isDirectory()) {
                return target;
            }
        }
        // No root holds it as a directory, so fall back to the first root; cacheDirs therefore
        // must not be empty.
        return new File(cacheDirs[0], location);
    }

    @Override
    public File locate(File baseFile, String affix) {
        if (TextUtils.isEmpty(affix)) {
            throw new IllegalArgumentException();
        }
        // The process id keeps work files of two processes apart, e.g. base.1234.download.
        return new File(baseFile.getAbsolutePath() + '.' + processId + '.' + affix);
    }

    private static String encodeDigest(byte[] digest) {
        return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
