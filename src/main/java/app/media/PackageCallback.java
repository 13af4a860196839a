/*
 * Single-method callback through which a non-null CacheResult is delivered.
 */
package app.media;

import android.support.annotation.NonNull;

import app.core.FileCacheManager.CacheResult;

public interface PackageCallback {
    void onResult(@NonNull CacheResult result);
}
