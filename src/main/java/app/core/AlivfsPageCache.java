/*
 * Stores and reads page content by string key in the file storage of an AVFS SDK module cache. A
 * static probe for the SDK class decides, once per class load, whether caching works at all. When
 * the SDK is absent, every public method returns at once, and the reads return null. initCache
 * sets up the adapter and the cache limits, and each later put, get and clear reaches the same
 * "aliweex.cache" module through getCache. Exceptions from the SDK calls are caught and logged,
 * not thrown to callers.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.weex.utils.WXLogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Cache Interface with AVFS
 */
public class AlivfsPageCache implements PageStore {
  protected static final String TAG = "Page_Cache";
  /**
   * Only the static block sets this to false, when the SDK class cannot be found.
   */
  private static boolean cacheEnabled = true;

  private static Object listener = null;
  private static Object callback = null;

  static {
    // Probing by name first means the SDK callback objects below are built only once the SDK class
    // is known to exist.
    try {
      Class.forName("com.taobao.alivfssdk.cache.AVFSCacheManager");
      listener = new com.taobao.alivfssdk.cache.Cache.PutCallback() {
        @Override
        public void onPut(String path, boolean completed) {
        }
      };
      callback = new com.taobao.alivfssdk.cache.Cache.ClearCallback() {
        @Override
        public void onClear(boolean success) {
        }
      };
    } catch (ClassNotFoundException e) {
      cacheEnabled = false;
      WXLogUtils.w(TAG, "no alivfs sdk!");
    }
  }

  @Override
  public void initCache() {
    if (!cacheEnabled) {
      return;
    }
    com.taobao.alivfsadapter.AVFSAdapterManager.getInstance().init(com.alibaba.aliweex.WeexRuntime.getInstance().getApplication());
    com.taobao.alivfssdk.cache.MultiStorageCache cache =
            AVFSCacheManager.getInstance().cacheForModule("aliweex.cache");
    if (cache != null) {
      cache.getFileStorage();
      com.taobao.alivfssdk.cache.CacheConfig2 config = new com.taobao.alivfssdk.cache.CacheConfig2();
      config.expiry = 15 * 1024 * 1024; // 15M
      config.fileSize = 2 * 1024 * 1024; // 2M
      cache.setConfig(config);
    }
  }

  @Override
  public void putString(String identify, String content) {
    if (!cacheEnabled) {
      return;
    }
    try {
      com.taobao.alivfssdk.cache.Cache c = getCache();
      if (c != null && !TextUtils.isEmpty(identify)) {
        // getBytes uses the platform default charset, as the toString in getString does, so text
        // reads back unchanged on the same device. A null content throws here and is only logged.
        byte[] buf = content.getBytes();
        ByteArrayInputStream inStream = new ByteArrayInputStream(buf);
        c.putStream(identify, inStream);
      }
    } catch (Exception e) {
      WXLogUtils.e(TAG, "put cache failed:" + e.toString());
    }
  }

  @Override
  public void putBytes(String identify, byte[] content) {
    if (!cacheEnabled) {
      return;
    }
    try {
      com.taobao.alivfssdk.cache.Cache c = getCache();
      if (c != null && !TextUtils.isEmpty(identify)) {
        ByteArrayInputStream inStream = new ByteArrayInputStream(content);
        c.putStream(identify, inStream);
      }
    } catch (Exception e) {
      WXLogUtils.e(TAG, "put cache failed:" + e.toString());
    }
  }

  @Override
  public void putObject(String identify, Object content) {
    if (!cacheEnabled) {
      return;
    }
    try {
      com.taobao.alivfssdk.cache.Cache c = getCache();
      // Unlike the stream puts, objects are stored asynchronously with the shared empty callback,
      // so a failure after this call returns is not logged.
      if (c != null && !TextUtils.isEmpty(identify))
        c.putAsync(identify, content, (com.taobao.alivfssdk.cache.Cache.PutCallback) listener);
    } catch (Exception e) {
      WXLogUtils.e(TAG, "put cache failed:" + e.toString());
    }
  }
  // get cache content
  @Override
  public Object getObject(String identify) {
    Object ret = null;
    if (!cacheEnabled) {
      return ret;
    }
    try {
      com.taobao.alivfssdk.cache.Cache c = getCache();
      if (c != null) {
        // The identifier goes to the SDK without the empty check the puts make, and any exception
        // it raises yields null.
        ret = c.get(identify);
      }
    } catch (Exception e) {
      WXLogUtils.e(TAG, "get cache failed:" + e.toString());
    }
    return ret;
  }

  @Override
  public String getString(String identify) {
    String ret = null;
    if (!cacheEnabled) {
      return ret;
    }
    try {
      com.taobao.alivfssdk.cache.Cache c = getCache();
      if (c != null) {
        InputStream is = c.getStream(identify);
        if (is != null) {
          try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1, so content of any length is
            // gathered; for example, 2500 bytes take reads of 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
              bos.write(buffer, 0, count);
            }
            bos.flush();
            ret = bos.toString();
            bos.close();
          } finally {
            // Closing in finally releases the SDK stream even when reading throws.
            is.close();
          }
        }
      }
    } catch (Exception e) {
      // Resets ret because closing the stream can fail after ret was already filled.
      ret = null;
      WXLogUtils.e(TAG, "get cache failed:" + e.toString());
    }
    return ret;
  }

  @Override
  public void clear(String identify) {
    if (!cacheEnabled) {
      return;
    }
    try {
      com.taobao.alivfssdk.cache.Cache c = getCache();
      if (c != null) {
        // Removal is asynchronous and its result is ignored, so the entry may still be readable
        // right after clear returns.
        c.removeAsync(identify, new com.taobao.alivfssdk.cache.Cache.RemoveCallback() {
          @Override
          public void onRemove(String key, boolean success) {
          }
        });
      }
    } catch (Exception e) {
      WXLogUtils.e(TAG, "clear cache failed:" + e.toString());
    }
  }

  /**
   * Looks the module up on every call and returns null when the SDK gives no module.
   */
  private com.taobao.alivfssdk.cache.Cache getCache() {
    com.taobao.alivfssdk.cache.Cache ret = null;
    com.taobao.alivfssdk.cache.MultiStorageCache avfsCache =
            AVFSCacheManager.getInstance().cacheForModule("aliweex.cache");
    if (avfsCache != null) {
      ret = avfsCache.getFileStorage();
    }
    return ret;
  }
}
