/*
 * Passes an encoder input's crop rectangle through to the output format and changes how the node's
 * ports are wired. transformFormat reads the four crop edges from the current input format and
 * writes each nonzero edge into the format it is given. setOutputPort accepts only port 0 and
 * keeps nothing. When the input comes from a surface, input port 0 is a local sink that always
 * reports ready and does nothing per frame; every other case goes to the superclass.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.EventSink;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.tixel.android.media.MediaFormatUtils;

public class CropNode extends MediaCodecEncoderNode
{
  /**
   * Returned as input port 0 for surface input: isReady is always true and notifyFrame is empty,
   * so frame notifications are accepted and dropped.
   */
  private EventSink sink = new EventSink()
  {
    @Override
    public boolean isReady()
    {
      return true;
    }

    @Override
    public void notifyFrame()
    {

    }
  };

  public CropNode(@NonNull NodeContext context, @NonNull Looper looper, @NonNull EncoderSession session)
  {
    // Same as the four-argument constructor with an outputEventMask of 0.
    this(context, looper, session, 0);
  }

  public CropNode(@NonNull NodeContext context, @NonNull Looper looper, @NonNull EncoderSession session, int outputEventMask)
  {
    super(context, looper, session, outputEventMask);
  }

  @Override
  public MediaFormat transformFormat(MediaFormat format)
  {
    // Crop edges come from the input format, not the format being transformed, so the output keeps
    // the input's crop.
    MediaFormat inputFormat = getInputFormat();

    final int cropLeft = MediaFormatUtils.getCropLeft(inputFormat, 0);
    final int cropRight = MediaFormatUtils.getCropRight(inputFormat, 0);
    final int cropTop = MediaFormatUtils.getCropTop(inputFormat, 0);
    final int cropBottom = MediaFormatUtils.getCropBottom(inputFormat, 0);

    // Zero edges are skipped, so the key stays unset. For example, crop-left 8 and crop-bottom 16
    // with the other edges 0 set only "crop-left"=8 and "crop-bottom"=16.
    if (0 != cropLeft)
    {
      format.setInteger("crop-left", cropLeft);
    }

    if (0 != cropTop)
    {
      format.setInteger("crop-top", cropTop);
    }

    if (0 != cropRight)
    {
      format.setInteger("crop-right", cropRight);
    }

    if (0 != cropBottom)
    {
      format.setInteger("crop-bottom", cropBottom);
    }

    return format;
  }

  @Override
  public void setOutputPort(int port, OutputPort2 outputPort)
  {
    // Any port other than 0 throws; port 0 returns without storing outputPort.
    if (0 != port)
    {
      throw new IndexOutOfBoundsException();
    }
  }

  @Override
  public OutputPort getInputPort(int port)
  {
    // Surface input on port 0 gets the always-ready sink instead of the superclass port.
    if (0 == port && isSurfaceInput())
    {
      return this.sink;
    }

    return super.getInputPort(port);
  }
}
