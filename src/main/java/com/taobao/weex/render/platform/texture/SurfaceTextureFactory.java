/*
 * Creates SurfaceTexture objects, each built on a new number from a process-wide counter, and on
 * API 16 and later detaches each from the current GL context before returning it.
 */
package com.taobao.weex.render.platform.texture;

import android.graphics.SurfaceTexture;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicInteger;

public class SurfaceTextureFactory {

  /* IPatchChange */
  public static transient volatile IpChange $ipChange;

  /**
   * Starts at 0 and is incremented before use, so the first texture gets 1; being atomic, it never
   * hands the same number to two concurrent callers.
   */
  private static AtomicInteger textureIdCounter = new AtomicInteger(0);

  public static SurfaceTexture create() {
    /* IPataChange Start */
    IpChange ipChange$ = $ipChange;
    if (ipChange$ != null && ipChange$ instanceof IpChange) {
      return (SurfaceTexture) ipChange$.ipc$dispatch("a.()Landroid/graphics/SurfaceTexture;", new Object[0]);
    }
    /* IPataChange End */

    final SurfaceTexture texture = new SurfaceTexture(textureIdCounter.incrementAndGet());
    if (Build.VERSION.SDK_INT >= 16) {
      texture.detachFromGLContext();
    }
    return texture;
  }

}
