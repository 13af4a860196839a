/*
 * Keeps string key/value pairs for one web origin in the file storage of an AVFS cache module. The
 * constructor derives the module name from the URI's scheme, host and port, then asks
 * AVFSCacheManager for that module and keeps its file storage. Each read or write returns null or
 * false when no storage was obtained, or when PhaEngine reports storage as disabled. That switch
 * is checked on every call, so turning it off later takes effect right away.
 */
package com.taobao.android.cmykit.pha;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.Cache;
import com.taobao.alivfssdk.cache.MultiStorageCache;
import com.taobao.pha.core.PhaEngine;

import app.media.ExceptionFormatter;
import app.media.PhaStorage;

public class AvfsPhaStorage implements PhaStorage {
  /**
   * Stays null when cacheForModule returns no module; every method then acts as an empty,
   * read-only store.
   */
  private Cache cache = null;
  public AvfsPhaStorage(@NonNull final Uri uri) {
    String cacheName = buildCacheKey(uri);
    MultiStorageCache multiStorageCache = AVFSCacheManager.getInstance().cacheForModule(cacheName);
    if (multiStorageCache != null) {
        cache = multiStorageCache.getFileStorage();
    }
  }

  public static String buildCacheKey(@NonNull Uri uri) {
    String scheme = uri.getScheme();
    String tmpHost = uri.getHost();
    int tmpPort = uri.getPort();
    String host = tmpHost != null ? tmpHost : "";
    String protocol = scheme != null ? scheme : "";
    protocol = protocol.toLowerCase();
    host = host.toLowerCase();
    int port;
    if (tmpPort == -1) {
      if ("http".equals(protocol)) {
        port = 80;
      } else if ("https".equals(protocol)) {
        port = 443;
      } else {
        port = tmpPort;
      }
    }else {
      port = tmpPort;
    }
    StringBuilder moduleNameBuilder = new StringBuilder(64);
    moduleNameBuilder.append("pha");
    // Only scheme, host and port are used; path and query never change the key.
    String moduleName = ExceptionFormatter.hash(String.format("%s/%s/%s", protocol, host, port));
    moduleNameBuilder.append(moduleName);
    return moduleNameBuilder.toString();
  }

  @Override
  public String get(@NonNull String key) {
    // The cast holds for values written by put here, which only stores Strings.
    return cache != null && isCacheEnabled() ? (String)cache.get(key): null;
  }

  @Override
  public boolean put(@NonNull String key, @NonNull String value) {
    return cache != null && isCacheEnabled() && cache.put(key, (Object) value);
  }

  @Override
  public boolean contains(@NonNull String key) {
    return cache != null && isCacheEnabled() && cache.contains(key);
  }

  @Override
  public boolean clear() {
    return cache != null && isCacheEnabled() && cache.clearAll();
  }

  private static boolean isCacheEnabled() {
    return PhaEngine.getInstance().isStorageEnabled();
  }
}
