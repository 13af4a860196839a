/*
 * Wraps a value with an atomic reference count that starts at one holder, or at a given count.
 * addRef adds a holder, and release drops one. Once the count reaches zero or below, release
 * passes the Ref and the new count to the callback. When the static $ipChange is set, each method
 * forwards its call there instead of running its body.
 */
package com.taobao.taopai.ref;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

/**
 * Reference-counted holder of a value; the callback is told once the count drops to zero or below.
 */
public class Ref<T> implements Provider<T> {
  public static transient volatile IpChange $ipChange;

  public static interface ReleaseCallback<T> {
    void onRelease(Ref<T> ref, int nrRefs);
  }

  private final AtomicInteger refCount;
  private final ReleaseCallback<T> releaseCallback;
  private final T value;

  public Ref(T person, ReleaseCallback<T> releaseCallback) {
    this(person, releaseCallback, 1);
  }

  public Ref(T person, ReleaseCallback<T> releaseCallback, int initialRefCount) {
    this.value = person;
    this.releaseCallback = releaseCallback;
    this.refCount = new AtomicInteger(initialRefCount);
  }

  @Override
  public final T get() {
    if (null != $ipChange) {
      return ((T) $ipChange.ipc$dispatch("g.()Ljava/lang/Object;", new Object[]{this}));
    }
    return value;
  }

  public final Ref<T> addRef() {
    if (null != $ipChange) {
      return ((Ref<T>) $ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/ref/a;", new Object[]{this}));
    }
    this.refCount.incrementAndGet();
    return this;
  }

  public final void release() {
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("c.()V", new Object[]{this});
      return;
    }
    // The value returned by decrementAndGet is tested, so each release sees its own count. For
    // example, from 1, addRef and then two releases give 2, 1 and 0, and the callback fires with
    // 0. A further release fires it again with -1.
    int n = this.refCount.decrementAndGet();
    if (n <= 0) {
      this.releaseCallback.onRelease(this, n);
    }
  }
}
