/*
 * Keeps an engine config plus a weakly held DXEnvironment listener, and forwards root view events
 * to it. dispatchEvent looks the listener up on every call, so an event is dropped silently if
 * setListener was never called or the listener has been garbage collected.
 */
package com.taobao.android.dinamicx;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class ListenerHolder {

  public static transient volatile IpChange $ipChange;

  public DXEngineConfig getEngineConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (DXEngineConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/android/dinamicx/DXEngineConfig;", new Object[]{this});
    }
    return engineConfig;
  }

  public DXEngineConfig engineConfig;

  public ListenerHolder(DXEngineConfig engineConfig) {
    this.engineConfig = engineConfig;
  }

  /**
   * Held weakly so this holder does not keep the environment alive; the caller of setListener must
   * keep its own strong reference.
   */
  private WeakReference<DXEnvironment> listener;

  public void setListener(DXEnvironment listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/v;)V", new Object[]{this, listener});
      return;
    }
    // Each call replaces the previous reference; passing null gives a reference whose get returns
    // null.
    this.listener = new WeakReference<>(listener);
  }

  public DXEnvironment getListener() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (DXEnvironment) ipChange.ipc$dispatch("b.()Lcom/taobao/android/dinamicx/v;", new Object[]{this});
    }
    return this.listener == null ? null : this.listener.get();
  }

  public void dispatchEvent(DXRootView rootView, Object event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/DXRootView;Ljava/lang/Object;)V", new Object[]{this, rootView, event});
      return;
    }
    DXEnvironment current = getListener();
    if (current != null) {
      current.onRootViewEvent(rootView, event);
    }

  }

}
