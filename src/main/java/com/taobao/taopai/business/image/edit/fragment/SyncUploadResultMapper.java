/*
 * Stateless RxJava function, shared as one instance, that maps an array of values to whatever a
 * static fragment method returns for it.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Function;

public final class SyncUploadResultMapper implements Function {
  public static transient volatile IpChange $ipChange;

  public static final Function INSTANCE = new SyncUploadResultMapper();

  private SyncUploadResultMapper() {
  }

  @Override
  public Object apply(Object param1Object) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, param1Object});
    }
    // The input must be an Object array. Anything else fails the cast with ClassCastException.
    return ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda4((Object[]) param1Object);
  }
}
