/*
 * Process-wide registry handing out one VideoCore per caller class, held by a lazily loaded holder
 * class. getVideoCore creates the entry on first request through ensureVideoCore and then returns
 * it, so repeated requests from instances of the same class share one player core.
 */
package com.taobao.android.cmykit.lightvideo;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class VideoCoreCache {
  public static transient volatile IpChange $ipChange;
  /**
   * Keys are simple class names, so two classes with the same simple name in different packages
   * map to the same core.
   */
  private final Map<Object, VideoCore> caches = new ArrayMap<>();

  private VideoCoreCache() {
  }

  public static class SingletonHolder {
    public static transient volatile IpChange $ipChange;
    /**
     * Built when SingletonHolder is first used, which class initialization makes happen only once.
     */
    private static final VideoCoreCache INSTANCE = new VideoCoreCache();

    public static VideoCoreCache getInstance() {
      return INSTANCE;
    }
  }

  public static VideoCoreCache getInstance() {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? (VideoCoreCache)ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/lightvideo/c;", new Object[0]) : SingletonHolder
        .getInstance();
  }

  /**
   * object must be non-null because its class is read to form the key.
   */
  @NonNull
  public VideoCore getVideoCore(Object object) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
    return (VideoCore)ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/cmykit/lightvideo/b;", new Object[]{this, object});}
    // 以调用方的类名为键，同类调用方共用一个实例，并且不会持有调用方的引用。
    String key = object.getClass().getSimpleName();
    // getInstance returns this same object, since the private constructor is only called by the
    // holder, so the entry ensured above is the one read back.
    ensureVideoCore(object);
    return getInstance().caches.get(key);
  }
  private void ensureVideoCore(Object object){
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{this, object});
    } else {
      String key = object.getClass().getSimpleName();
      if (!caches.containsKey(key)) {caches.put(key, new VideoCore());}
    }
  }
}
