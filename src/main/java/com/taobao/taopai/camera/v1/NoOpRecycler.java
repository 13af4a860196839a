/*
 * Release callback whose onRelease does nothing unless a patch dispatcher is installed.
 * CameraCaptureSession2.onRawFrame uses the shared INSTANCE for frames that wrap a captured byte
 * array, which has no pool buffer to hand back.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.RefCounted;

public class NoOpRecycler implements RefCounted.ReleaseCallback {
  public static transient volatile IpChange $ipChange;

  public static final NoOpRecycler INSTANCE = new NoOpRecycler();

  @Override
  public void onRelease(RefCounted object, int flags) {
    IpChange ipChange = $ipChange;
    if (ipChange!=null && ipChange instanceof IpChange)
    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a;I)V",new Object[]{this,object,new Integer(flags)});

  }
}
