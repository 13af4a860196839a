package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;

/**
 * One storage of a module's cache: objects and streams kept under a key and an optional sub-key
 * (a null sub-key is the entry of the key alone), with asynchronous puts, removes and clears.
 */
public interface Cache extends Closeable {

    boolean contains(@NonNull String key);

    @Nullable
    <T> T get(@NonNull String key);

    @Nullable
    <T> T getAs(@NonNull String key, Class<T> clazz);

    boolean put(@NonNull String key, Object value);

    void putAsync(@NonNull String key, Object value, PutCallback callback);

    boolean remove(@NonNull String key);

    void removeAsync(@NonNull String key, RemoveCallback callback);

    void clearAsync(ClearCallback callback);

    @Nullable
    InputStream getStream(@NonNull String key);

    boolean putStream(@NonNull String key, @NonNull InputStream stream);

    boolean putStreamNamed(@NonNull String key, String subKey, @NonNull InputStream stream);

    boolean hasEntry(@NonNull String key, String subKey);

    @Nullable
    <T> T getObject(@NonNull String key, String subKey);

    <T> T readValue(@NonNull String key, String subKey, Class<T> clazz);

    /** The sub-keys stored under the key. */
    List<String> listKeys(@NonNull String key);

    boolean putObject(@NonNull String key, String subKey, Object value, int expiresInSeconds);

    boolean remove(@NonNull String key, String subKey);

    boolean clearAll();

    InputStream openStream(@NonNull String key, String subKey);

    boolean putStream(@NonNull String key, String subKey, @NonNull InputStream stream, int expiresInSeconds);

    /** The stored length of the entry, or -1 when there is none. */
    long getSize(String key, String subKey);

    /** Told whether an asynchronous put of the key went through. */
    interface PutCallback {
        void onPut(@NonNull String key, boolean success);
    }

    /** Told whether an asynchronous put of the key and sub-key went through. */
    interface ResultCallback {
        void onResult(@NonNull String key, String subKey, boolean success);
    }

    /** Told whether an asynchronous remove of the key went through. */
    interface RemoveCallback {
        void onRemove(@NonNull String key, boolean success);
    }

    /** Told whether an asynchronous remove of the key and sub-key went through. */
    interface RemoveCompletion {
        void onResult(@NonNull String key, String subKey, boolean success);
    }

    /** Told whether an asynchronous clear went through. */
    interface ClearCallback {
        void onClear(boolean success);
    }
}
