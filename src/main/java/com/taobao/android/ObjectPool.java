/*
 * Keeps up to 20 cleaned, reusable instances in a lock-free queue. A synchronized set of identity
 * hash codes stops the same object from being queued twice. acquire polls the queue and returns
 * null when it is empty, leaving construction to the caller. release cleans the object and queues
 * it if there is room and it is not already present. Static counters track acquires and reuses
 * across all pools; instance counters track this pool.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public class ObjectPool<T extends Poolable> {
  public static transient volatile IpChange $ipChange;

  private static AtomicLong totalAcquires = new AtomicLong(0L);
  private static AtomicLong totalReuses = new AtomicLong(0L);

  private final int maxSize = 20;
  private Integer sizeHint = null;

  private AtomicLong acquireCount = new AtomicLong(0L);
  private AtomicLong reuseCount = new AtomicLong(0L);
  private ConcurrentLinkedQueue<T> freeQueue = new ConcurrentLinkedQueue();

  private Set<Integer> freeIds = new HashSet();

  public T acquire() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (T) ipChange.ipc$dispatch("a.()Lcom/taobao/android/j;", this);
    }

    totalAcquires.getAndIncrement();
    acquireCount.getAndIncrement();
    // Returns null when nothing has been released yet; PoolManager then creates a new instance.
    T t = freeQueue.poll();
    if (t != null) {
      synchronized (freeIds) {
        // Removing the id lets this object be queued again when it is next released.
        freeIds.remove(System.identityHashCode(t));
      }
      reuseCount.getAndIncrement();
      totalReuses.getAndIncrement();
    }
    return t;
  }

  public void release(T t) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/android/j;)V", this, t);
      return;
    }

    t.clean();
    // clean runs before the size check, so an object dropped because the queue already holds 20 is
    // still cleaned.
    if (freeQueue.size() < 20)
      synchronized (freeIds) {
        int id = System.identityHashCode(t);
        // A second release of an object that is already queued is ignored, so no caller can
        // acquire the same object twice at once.
        if (!freeIds.contains(Integer.valueOf(id))) {
          freeIds.add(Integer.valueOf(id));
          freeQueue.offer(t);
        }
      }
  }
}
