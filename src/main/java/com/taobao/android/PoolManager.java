/*
 * A singleton registry that maps each Poolable class to its own ObjectPool. obtain takes an object
 * from that class's pool. When the pool is empty, it creates one with the no-arg constructor, then
 * fills it with the given arguments. recycle returns an object to the pool of its runtime class.
 * getPool creates pools lazily while holding the manager's lock.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class PoolManager {
  public static transient volatile IpChange $ipChange;

  private static PoolManager instance = new PoolManager();

  private Map<Class<? extends Poolable>, ObjectPool<? extends Poolable>> pools = new HashMap();

  public static PoolManager getInstance() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (PoolManager) ipChange.ipc$dispatch("a.()Lcom/taobao/android/i;");
    }

    return instance;
  }

  private PoolManager() {
  }

  public <T extends Poolable> T obtain(Class<T> poolClass, Object... args) {
    ObjectPool<T> pool = getPool(poolClass);
    T usable = pool.acquire();
    if (usable == null) {
      try {
        // Construction failures are swallowed, so obtain returns null when the class cannot be
        // instantiated.
        usable = poolClass.newInstance();
      } catch (Exception ignored) {
      }
    }
    if (usable != null) {
      usable.fill(args);
    }
    return usable;
  }

  public <T extends Poolable> void recycle(T poolable) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/android/j;)V", this, poolable);
      return;
    }

    if (poolable != null) {
      // Pools are keyed by runtime class, so a subclass instance goes to its own pool rather than
      // to one obtained through its parent class.
      Class c = poolable.getClass();
      ObjectPool pool = getPool(c);
      pool.release(poolable);
    }
  }

  private synchronized <T extends Poolable> ObjectPool<T> getPool(Class<T> poolClass) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObjectPool) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Lcom/taobao/android/k;", this, poolClass);
    }

    ObjectPool pool = pools.get(poolClass);
    if (pool == null) {
      pool = new ObjectPool();
      pools.put(poolClass, pool);
    }
    return pool;
  }
}
