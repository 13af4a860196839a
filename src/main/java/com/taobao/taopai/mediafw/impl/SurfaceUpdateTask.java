/*
 * Runnable posted to the host by attachOutputSurface; when run, it stores the bridge's surface on
 * the node via applySurfaceTo.
 */
package com.taobao.taopai.mediafw.impl;

import android.view.Surface;

public class SurfaceUpdateTask implements Runnable {
  private final MediaCodecNode owner;
  private final Surface surface;

  public SurfaceUpdateTask(MediaCodecNode owner, Surface surface) {
    this.owner = owner;
    this.surface = surface;
  }
  @Override
  public void run() {
    MediaCodecNode.applySurfaceTo(this.owner, this.surface);
  }
}
