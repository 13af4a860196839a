package com.taobao.taopai.mediafw.impl;

import android.media.ImageReader;

/**
 * Bridge a notification from Android to a media context.
 */
public class SurfaceImageListener implements ImageReader.OnImageAvailableListener {

  /**
   * Holds the node strongly for as long as the reader keeps this listener.
   */
  private final SurfaceToImageNode owner;

  public SurfaceImageListener(SurfaceToImageNode owner) {
    this.owner = owner;
  }

  @Override
  public void onImageAvailable(ImageReader imageReader) {
    // Runs on the handler's thread given at registration.
    SurfaceToImageNode.dispatchImageAvailable(owner, imageReader);
  }
}
