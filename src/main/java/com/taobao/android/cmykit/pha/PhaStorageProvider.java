/*
 * Hands out one PhaStorage per origin key, shared by all provider instances through the static
 * map. Keys come from AvfsPhaStorage.buildCacheKey, so URLs that differ only in path, query or the
 * letter case of scheme and host get the same storage.
 */
package com.taobao.android.cmykit.pha;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.PhaStorage;
import app.media.ResourceLoader2;

public class PhaStorageProvider implements ResourceLoader2 {
  private static final Map<String, PhaStorage> storages = new ConcurrentHashMap<>();
  private PhaStorage getStorageForUri(final @NonNull Uri uri) {
    PhaStorage result;
    String key = AvfsPhaStorage.buildCacheKey(uri);
    if (storages.containsKey(key)) {
      result = storages.get(key);
    } else {
      // The check is repeated under the class lock so that callers racing on a new key build only
      // one AvfsPhaStorage; known keys skip the lock.
      synchronized (PhaStorageProvider.class) {
        if (!storages.containsKey(key)) {
          result = new AvfsPhaStorage(uri);
          storages.put(key, result);
        } else {
          result = storages.get(key);
        }
      }
    }
    return result;
  }

  @Override
  public PhaStorage getStorage(@NonNull String url) {
    return getStorageForUri(Uri.parse(url));
  }
}
