/*
 * Keeps one lazily created Bifrost instance, unless a non-null $ipChange hook is set, in which
 * case getInstance returns whatever that hook returns.
 */
package com.taobao.android.bifrost;

import com.android.alibaba.ip.runtime.IpChange;

public class Bifrost {
  public static transient volatile IpChange $ipChange;
  private static Bifrost instance;

  public static Bifrost getInstance() {
    IpChange change = $ipChange;
    if (change != null) {
      return (Bifrost) change.ipc$dispatch("a.()Lcom/taobao/android/bifrost/a;", new Object[0]);
    }

    // Created on the first call without a hook and reused by every later call.
    if(instance==null){
      instance=new Bifrost();

    }

    return instance;
  }
}
