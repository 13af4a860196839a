/*
 * Runnable posted to the host by onOutputFormatChanged; when run, it stores the format on the node
 * via applyOutputFormat.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;

public class OutputFormatTask implements Runnable {
  private final MediaCodecNode owner;
  private final MediaFormat format;

  public OutputFormatTask(MediaCodecNode owner, MediaFormat format) {
    this.owner = owner;
    this.format = format;
  }

  @Override
  public void run() {
    MediaCodecNode.applyOutputFormat(this.owner, this.format);
  }
}
