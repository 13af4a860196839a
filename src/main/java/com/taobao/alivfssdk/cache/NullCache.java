package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The storage of a module cache made without a folder: it keeps nothing, so every put fails and
 * every read finds nothing.
 */
public class NullCache extends AbstractCache {
    private static final NullCache INSTANCE = new NullCache();

    public static NullCache instance() {
        return INSTANCE;
    }

    @Override
    public boolean hasEntry(@NonNull String key, String subKey) {
        return false;
    }

    @Override
    public <T> T getObject(@NonNull String key, String subKey) {
        return null;
    }

    @Override
    public <T> T readValue(@NonNull String key, String subKey, Class<T> clazz) {
        return null;
    }

    @Override
    public List<String> listKeys(@NonNull String key) {
        return Collections.emptyList();
    }

    @Override
    public boolean putObject(@NonNull String key, String subKey, Object value, int expiresInSeconds) {
        return false;
    }

    @Override
    public boolean remove(@NonNull String key, String subKey) {
        return false;
    }

    @Override
    public boolean clearAll() {
        return true;
    }

    @Override
    public InputStream openStream(@NonNull String key, String subKey) {
        return null;
    }

    @Override
    public boolean putStream(@NonNull String key, String subKey, @NonNull InputStream stream, int expiresInSeconds) {
        return false;
    }

    @Override
    public long getSize(String key, String subKey) {
        return -1L;
    }

    @Override
    public void close() {
    }
}
