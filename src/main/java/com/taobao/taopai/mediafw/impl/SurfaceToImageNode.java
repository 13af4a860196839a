/*
 * Receives frames drawn into an ImageReader's Surface and hands them to a downstream consumer one
 * Image at a time, capping how many may be in flight. configure and then stop set up the reader
 * and its Surface. The reader's callback reaches notifyAvailable through SurfaceImageListener and
 * tells the output listener a frame is ready. notifyFrame, isReady and acquireImage share
 * outstandingImages under the object lock: each notified frame counts up, and each acquired image
 * counts down and requests another frame once the count is below maxOutstanding. After
 * onEndOfStream, the drain completes with host.setLimit(0) once the count reaches zero.
 */
package com.taobao.taopai.mediafw.impl;

import android.annotation.SuppressLint;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import com.taobao.taopai.mediafw.EventSink;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.ImagePort;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.tixel.android.media.MediaFormatUtils;

import java.io.IOException;

import app.media.Alignment2;
import app.media.LogFacade;

public class SurfaceToImageNode extends BaseMediaNode
  implements EventSink, ImagePort {

  /**
   * Frames notified but not yet acquired; guarded by this object's lock.
   */
  private int outstandingImages = 0;
  /**
   * Cap on outstandingImages; the one-argument constructor sets 1, allowing a single frame in
   * flight.
   */
  private final int maxOutstanding;
  private int pixelFormat;
  private int width;
  private int height;
  private int maxImages;
  private Surface surface;
  private ImageReader imageReader;
  private ImageConsumer input;
  private FrameListener output;
  private boolean draining;

  public SurfaceToImageNode(NodeContext context) {
    this(context, 1);
  }

  public SurfaceToImageNode(NodeContext context, int maxOutstanding) {
    super(context);
    this.maxOutstanding = maxOutstanding;
  }

  /**
   * @param maxImages   maxImages: The maximum number of images the user
   *                    will want to access simultaneously. This should be
   *                    as small as possible to limit memory use.
   */
  public void configure(int pixelFormat, int width, int height, int maxImages)
    throws IllegalArgumentException {
    // Requires nonzero width and height and pixel format 25; otherwise nothing is stored.
    if (0 == width ||
        0 == height ||
        25 != pixelFormat) {
      throw new IllegalArgumentException();
    }

    this.pixelFormat = pixelFormat;
    this.width = width;
    this.height = height;
    this.maxImages = maxImages;

    // Below API level 21 the caller's maxImages is replaced by 500.
    if (Build.VERSION.SDK_INT < 21) {
      this.maxImages = 500;
    }
  }

  public void configureFromFormat(MediaFormat format, int maxImages) {
    configure(
      MediaFormatUtils.getInteger(format, "ff-pixel-format", 0),
      MediaFormatUtils.getInteger(format, MediaFormat.KEY_WIDTH, 0),
      MediaFormatUtils.getInteger(format, MediaFormat.KEY_HEIGHT, 0),
      maxImages
    );
  }

  public Surface getSurface() {
    return surface;
  }

  @SuppressLint("WrongConstant")
  @Override
  public int stop() {
    // Width and height stay 0 until configure succeeds, so this check catches an unconfigured
    // node.
    if (0 == width || 0 == height) {
      LogFacade.warn(
        "SurfaceToImage",
        "Node(%d, %s): not configured",
        host.getId(),
        host.getName()
      );
      return -1;
    }

    if (null == imageReader) {
      // Columns are Alignment2.alignUp(width, 4) / 4 and rows are 3 * height / 2, so a height of
      // 720 gives 1080 rows.
      imageReader = ImageReader.newInstance(
        Alignment2.alignUp(width, 4) / 4,
        3 * height / 2,
        1,
        maxImages
      );

      // new Handler() binds to the calling thread's Looper, so image callbacks run on the thread
      // that calls stop, which must have a Looper.
      imageReader.setOnImageAvailableListener(
        new SurfaceImageListener(this),
        new Handler()
      );

      // Until the first call to stop reaches this point, getSurface returns null.
      surface = imageReader.getSurface();
    }

    // The reader is created before this check, so a call with unconnected ports still allocates
    // it, and later calls reuse it.
    if (null == input || null == output) {
      LogFacade.warn(
        "SurfaceToImage",
        "Node(%d, %s): port not connected",
        host.getId(),
        host.getName()
      );
      return -1;
    }

    return 0;
  }

  @Override
  public void close() throws IOException {
    super.close();

    // this node created the ImageReader and releases it
    if (null != imageReader) {
      imageReader.close();
      imageReader = null;
    }
  }

  @Override
  public void setOutputPort(int index, OutputPort2 input) {
    if (0 != index) {
      throw new IndexOutOfBoundsException();
    }

    // The port must be an ImageConsumer or the cast throws ClassCastException; only index 0
    // exists.
    this.input = (ImageConsumer) input;
  }

  @Override
  public void setInputPort(int index, OutputPort type) {
    if (0 != index) {
      throw new IndexOutOfBoundsException();
    }

    this.output = (FrameListener) type;
  }

  @Override
  public synchronized void onEndOfStream(int track) {
    draining = true;

    // End of stream may arrive while images are outstanding; draining then stays set, and
    // acquireImage finishes the drain later.
    completeDrainIfIdle();
  }

  @Override
  public synchronized boolean isReady() {
    return outstandingImages < maxOutstanding;
  }

  @Override
  public synchronized void notifyFrame() {
    ++outstandingImages;
  }

  public Image acquireImage() {
    Image image;
    synchronized (this) {
      if (null == imageReader) {
        return null;
      }

      try {
        // acquireNextImage returns null when no image is queued; a thrown failure is logged and
        // also gives null, and in both cases the count is left unchanged.
        image = imageReader.acquireNextImage();
      } catch (Throwable e) {
        LogFacade.verbose(
          "SurfaceToImage",
          e,
          "Node(%d, %s)",
          host.getId(),
          host.getName()
        );
        return null;
      }
    }

    if (null != image) {
      // The decrement, readiness check and drain check share one locked block so they see one
      // count; with maxOutstanding 1, the count drops from 1 to 0 and requestFrame asks input for
      // the next frame.
      synchronized (this) {
        --outstandingImages;

        if (outstandingImages < maxOutstanding) {
          input.requestFrame();
        }

        completeDrainIfIdle();
      }
    }

    return image;
  }

  /**
   * Callers hold the object lock; it is reached from both onEndOfStream and acquireImage.
   */
  private void completeDrainIfIdle() {
    if (draining) {
      if (0 == outstandingImages) {
        host.setLimit(0);
      } else {
        LogFacade.info(
          "SurfaceToImage",
          "Node(%d, %s): outstanding image count: %d",
          host.getId(),
          host.getName(),
          outstandingImages
        );
      }
    }
  }

  private void notifyAvailable(ImageReader reader) {
    // Requires setInputPort to have connected output before the reader delivers images.
    output.onFrameAvailable(this);
  }

  public static void dispatchImageAvailable(SurfaceToImageNode node, ImageReader reader) {
    node.notifyAvailable(reader);
  }

  @Override
  public int release() {
    return 0;
  }

  public EventSink getInputPort(int index) {
    if (0 == index) {
      return this;
    }
    return null;
  }

  public ImagePort getOutputPort(int index) {
    if (0 == index) {
      return this;
    }
    return null;
  }
}
