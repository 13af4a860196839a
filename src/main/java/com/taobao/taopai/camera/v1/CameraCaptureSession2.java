/*
 * Runs one Camera1 preview session on top of CameraDevice2. It sets the preview display, applies
 * settings (stopping preview first when the preview size changes), handles focus requests, and
 * routes preview frames to PreviewReceiver listeners and raw capture frames to a MediaEventHandler
 * sink. Preview frames use a pool of three byte buffers handed to the camera through
 * addPreviewBuffer; pendingFrames counts the buffers the camera holds, and feedBuffers tops it
 * back up after each frame. The onStarted and onConfigured notices are posted to the supplied
 * Handler, so listeners run on that handler's thread.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.RotatableSize;
import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted.ReleaseCallback;
import com.taobao.taopai.ref.RefPool;
import com.taobao.tixel.api.android.camera.PreviewReceiver;
import com.taobao.tixel.api.media.MediaEventHandler;

import java.nio.ByteBuffer;
import java.util.List;

import app.media.CaptureUtils;
import app.media.LogFacade;

public class CameraCaptureSession2 {
  /**
   * Device wrapper that all camera calls in this class go through.
   */
  private final CameraDevice2 camera;

  /**
   * Receives onStarted and onConfigured. It is read only through getStateCallback, from runnables
   * posted to handler.
   */
  private final StateCallback listener;

  /**
   * Handler whose thread runs the posted state notifications; preview frame listeners are called
   * directly instead.
   */
  private final Handler handler;

  private final SurfaceHolder surfaceHolder;

  /**
   * Number of pool buffers handed to the camera and not yet returned as frames. feedBuffers stops
   * adding at 3, onPreviewFrame decrements it, and allocateBuffers and releaseBuffers reset it to
   * 0.
   */
  private int pendingFrames = 0;

  /**
   * Preview frame receivers. When this is null or empty, applyConfiguration allocates no buffer
   * pool.
   */
  private List<PreviewReceiver> frameListeners;

  /**
   * Sink for raw capture frames; when null, onRawFrame drops the data but still restarts preview.
   */
  private MediaEventHandler frameSink;

  /**
   * Pool of preview buffers. It stays null until applyConfiguration creates it for a non-empty
   * listener list, and releaseBuffers sets it back to null, so the next configuration allocates
   * buffers of the new size.
   */
  private RefPool<ByteBuffer, TrackedReference<ByteBuffer>> bufferPool;

  /**
   * Callback of the focus request in flight. While it is non-null, startAutoFocus refuses new
   * requests until notifyAutoFocus clears it.
   */
  private Camera.AutoFocusCallback pendingFocusCallback;

  /**
   * Set only by stopPreview and never reset here; once it is true, onRawFrame stops restarting
   * preview after a capture.
   */
  private boolean closing;

  /**
   * Frame description attached to raw capture frames in onRawFrame, with rotation as the offset;
   * it is built in applyConfiguration only when a sink exists.
   */
  private RotatableSize captureInfo;

  /**
   * Size and rotation stamped on each preview frame before it reaches the listeners.
   */
  private RotatableSize previewInfo;

  /**
   * Offset passed with captureInfo to raw frames; updateOrientation sets it.
   */
  private int rotation;

  /**
   * Patch dispatcher hook. When it is non-null, each method below forwards its arguments to it
   * under a descriptor string and skips its own body.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Static accessor that lets the anonymous runnables reach the private listener.
   */
  public static StateCallback getStateCallback(CameraCaptureSession2 session) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      return (StateCallback) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/b;)Lcom/taobao/taopai/camera/v1/b$a;"
              ,new Object[] {session});
    }

    return session.listener;
  }

  /**
   * Only stores its arguments; no camera call is made until a later method runs.
   */
  public CameraCaptureSession2(
          @NonNull CameraDevice2 camera, @NonNull SurfaceHolder surfaceHolder, @Nullable List<PreviewReceiver> frameListeners, @Nullable MediaEventHandler frameSink, @NonNull StateCallback listener, @NonNull Handler handler) {
    this.camera = camera;
    this.listener = listener;
    this.handler = handler;

    this.surfaceHolder = surfaceHolder;

    this.frameListeners = frameListeners;
    this.frameSink = frameSink;
  }

  /**
   * Replaces the list used for later frames. It neither allocates nor frees the buffer pool, which
   * happens only in applyConfiguration and releaseBuffers.
   */
  public void setFrameListeners(@Nullable List<PreviewReceiver> frameListeners) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;)V",new Object[] {this,frameListeners});
      return;
    }

    this.frameListeners = frameListeners;
  }

  /**
   * Binds the surface holder as the preview display and posts onStarted only if that succeeds; on
   * failure the error is reported and no start notice is posted. The camera preview itself is
   * started by applyConfiguration and onRawFrame, not here.
   */
  public void startPreview() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.()V",new Object[] {this});
      return;
    }

    try {
      this.camera.setPreviewDisplay(this.surfaceHolder);
    } catch (Exception exception) {
      reportError(exception);
      return;
    }

    notifyStarted();
  }

  /**
   * Tears down in a fixed order: stop the camera (an error is reported but does not stop the
   * teardown), drop the buffers, complete any pending focus request with false, mark the session
   * closing, then call notifyStopped.
   */
  public void stopPreview() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("b.()V",new Object[] {this});
      return;
    }

    try {
      this.camera.stopPreview();
    } catch (Exception exception) {
      reportError(exception);
    }

    releaseBuffers();
    // Completing the pending callback here keeps the focus caller from waiting forever and lets a
    // later startAutoFocus be accepted.
    notifyAutoFocus(false);
    closing = true;
    notifyStopped();
  }

  /**
   * Accepts one focus request at a time. The callback is stored before the area is posted to the
   * device, and the request ends when notifyAutoFocus runs.
   */
  public void startAutoFocus(Camera.Area focusAreas, Camera.AutoFocusCallback callback) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Area;Landroid/hardware/Camera$AutoFocusCallback;)V",new Object[] {this,focusAreas,callback});
      return;
    }

    // A second request while one is pending is logged and dropped, and its callback is never
    // called.
    if (this.pendingFocusCallback != null) {
      LogFacade.error("CameraCaptureSession1", "auto focus already started");
      return;
    }

    this.pendingFocusCallback = callback;
    this.camera.postFocusArea(this,focusAreas);
  }

  /**
   * Uses the one area as both focus area and metering area, each only when the device reports room
   * for at least one such area, then starts auto focus. A device without auto focus gets an
   * immediate false through notifyAutoFocus, so the pending callback still completes. On an
   * exception the error is reported and the pending callback stays set.
   */
  public void setFocusArea(Camera.Area areas) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Landroid/hardware/Camera$Area;)V",new Object[] {this,areas});
      return;
    }

    try {
      CameraCharacteristics2 characteristics = this.camera.getConfig();
      if (characteristics.maxNumFocusAreas > 0)
        this.camera.setFocusAreas(new Camera.Area[] { areas });
      if (characteristics.maxNumMeteringAreas > 0)
        this.camera.setMeteringAreas(areas);
      if (!this.camera.isAutoFocusSupported()) {
        notifyAutoFocus(false);
        return;
      }
      this.camera.startAutoFocus();
    } catch (Exception exception) {
      reportError(exception);
    }
  }

  /**
   * Completes the pending request at most once. The field is cleared before the callback runs, so
   * the callback may start a new request without being refused, and a repeated notice finds null
   * and returns. The Camera argument is passed as null.
   */
  public void notifyAutoFocus(boolean success) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Z)V",new Object[] {this,new Boolean(success)});
      return;
    }

    if (this.pendingFocusCallback == null)
      return;

    Camera.AutoFocusCallback callback = this.pendingFocusCallback;
    this.pendingFocusCallback = null;
    callback.onAutoFocus(success, null);
  }

  /**
   * Does not touch the camera parameters itself; it hands the settings and this session to the
   * device's postParams.
   */
  public void configure(CameraSettings settings) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/m;)V",new Object[] {this,settings});
      return;
    }

    this.camera.postParams(this, settings);
  }

  /**
   * Applies settings and restarts preview. When the preview size changes, preview is stopped and
   * the buffers are freed first, because they are sized for the old preview. Then params are
   * applied, buffers are made if listeners exist, preview is started, and the change flags from
   * applyParams go to applyUpdateFlags. A failure in applyParams, startPreview or applyUpdateFlags
   * reports the error and returns without posting onConfigured.
   */
  public void applyConfiguration(CameraSettings settings) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/camera/v1/m;)V",new Object[] {this,settings});
      return;
    }

    boolean restart = this.camera.isPreviewSizeChanged(settings);
    if (restart) {
      // An error while stopping is ignored because preview is started again below in every case.
      try {
        this.camera.stopPreview();
      } catch (Exception exception) {
        /* ignore */
      }

      // This leaves bufferPool null, which lets the allocation branch below run with the new size.
      releaseBuffers();
    }

    int changes;
    try {
      changes = this.camera.applyParams(settings, restart);
    } catch (Exception exception) {
      reportError(exception);
      return;
    }

    CameraCharacteristics2 characteristics = this.camera.getConfig();
    int orientation = CaptureUtils.scaleFactor(characteristics.facing, settings.displayWidth);

    // Buffers are made only when someone listens for preview frames and no pool exists yet. If the
    // size did not change, the existing pool and the buffers the camera already holds are kept.
    if (
        this.frameListeners != null
                && !this.frameListeners.isEmpty()
                && this.bufferPool == null
    ) {
      allocateBuffers(settings);
      // Buffers are queued with the camera before startPreview is called below.
      feedBuffers();

      RotatableSize frame = new RotatableSize();
		
      // Index 0 holds the width and index 1 the height; allocateBuffers sizes the buffers from the
      // same pair.
      frame.width = settings.previewSizes[0];
      frame.height = settings.previewSizes[1];
      frame.rotation = orientation;
      (this)
      .previewInfo = frame;
 for (PreviewReceiver receiver : this.frameListeners);
    }

    if (this.frameSink != null) {
      RotatableSize frame = new RotatableSize();

      frame.width = settings.fpsRanges[0];
      frame.height = settings.fpsRanges[1];
      frame.rotation = orientation;

      this.captureInfo = frame;
    }

    // Runs on every configuration, whether or not preview was stopped above.
    try {
      this.camera.startPreview();
    } catch (Exception exception) {
      reportError(exception);
      return;
    }

    try {
      // The flags from applyParams are applied only after preview is running again.
      this.camera.applyUpdateFlags(changes);
    } catch (Exception exception) {
      reportError(exception);
      return;
    }

    notifyConfigured();
  }

  /**
   * Stores the offset used for raw capture frames, then posts the settings to the device.
   */
  public void updateOrientation(CameraSettings settings) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/camera/v1/m;)V",new Object[] {this,settings});
      return;
    }

    this.rotation = settings.displayHeight;
    this.camera.postSettings(this, settings);
  }

  public void startCapture(CameraSettings settings) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/camera/v1/m;)V",new Object[] {this,settings});
      return;
    }

    try {
      this.camera.takePicture();
    } catch (Exception exception) {
      reportError(exception);
      return;
    }
  }

  public void resume() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("c.()V",new Object[] {this});
      return;
    }

    this.camera.queueSessionRelease(this);
  }

  /**
   * Pads each dimension by 16 pixels and uses 3/2 bytes per pixel. For 1280x720 that gives
   * 1296*736*3/2 = 1430784 bytes; multiplying before dividing keeps the result exact. The pool
   * argument 3 matches the cap in feedBuffers. pendingFrames restarts at 0 because the camera
   * holds no buffer from the new pool yet.
   */
  private void allocateBuffers(CameraSettings settings) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/camera/v1/m;)V",new Object[] {this,settings});
      return;
    }

    int bufferLength = (settings.previewSizes[0] + 16) * (settings.previewSizes[1] + 16) * 3 / 2;
    (this)
    .bufferPool = new RefPool<>(3, new BufferFactory(bufferLength), new BufferPoolListener(this));

 pendingFrames = 0;
  }

  /**
   * Wraps a new heap ByteBuffer of the given size, whose bytes start at zero, in a
   * TrackedReference that carries the pool's release callback.
   */
  static TrackedReference createFrame(int size, ReleaseCallback callback) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      return (TrackedReference)ipChange.ipc$dispatch("b.(ILcom/taobao/taopai/ref/a$a;)Lcom/taobao/taopai/media/aw;",new Object[] {new Integer(size),callback});
    }

    return new TrackedReference<>(ByteBuffer.allocate(size), callback);
  }

  /**
   * Tops the camera up to 3 buffers and requires a non-null bufferPool. It stops early when the
   * pool has no free buffer or the camera refuses one, so pendingFrames counts only the buffers
   * the camera accepted.
   */
  private void feedBuffers() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("e.()V",new Object[] {this});
      return;
    }

    while (this.pendingFrames < 3) {
      TrackedReference<ByteBuffer> frame = this.bufferPool.acquire();
      if (frame == null)
        break;

      if (!this.camera.addPreviewBuffer(frame)) {
        break;
      }

      this.pendingFrames++;
    }
  }

  /**
   * Public entry that does nothing when no pool exists, as after releaseBuffers or when no
   * listener was registered.
   */
  public void refillBuffers() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("d.()V",new Object[] {this});
      return;
    }

    if (this.bufferPool == null) {
      return;
    }

    feedBuffers();
  }

  /**
   * Resets the count, has the device release its buffers, and drops the pool, so the next
   * applyConfiguration with listeners allocates a fresh pool.
   */
  private void releaseBuffers() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("f.()V",new Object[] {this});
      return;
    }

    this.pendingFrames = 0;
    this.camera.releaseBuffers();
    (this)
    .bufferPool = null;
  }

  /**
   * Handles one returned buffer. It lowers pendingFrames, stamps the time, attaches previewInfo
   * when known, hands the frame to each listener in list order, then calls feedBuffers to queue a
   * replacement. With no listeners the frame goes nowhere, but the refill still runs.
   */
  public void onPreviewFrame(@PassRef TrackedReference<ByteBuffer> frame) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;)V",new Object[] {this,frame});
      return;
    }

    this.pendingFrames--;

    // Uses the monotonic clock since boot, which includes deep sleep, rather than wall time.
    long timestamp = SystemClock.elapsedRealtimeNanos();
    frame.setTimestamp(timestamp);
    LogFacade.verbose("CameraCaptureSession1", "preview frame %d", Long.valueOf(timestamp));

    if (this.frameListeners != null) {
      if (this.previewInfo != null) {
        frame.setFrame(this.previewInfo);
      }

      for (PreviewReceiver frameListener : this.frameListeners) {
        frameListener.onFrame(frame);
      }

    }
    feedBuffers();
  }

  /**
   * Wraps the captured array without copying it and uses NoOpRecycler, since the array does not
   * come from bufferPool. It attaches captureInfo with rotation as the offset and passes the frame
   * and receiver to the sink.
   */
  public void onRawFrame(byte[] rawFrame, Object receiver) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.([BLjava/lang/Object;)V",new Object[] {this,rawFrame,receiver});
      return;
    }

    if (this.frameSink != null) {
      TrackedReference<ByteBuffer> mediaFrame = new TrackedReference<>(ByteBuffer.wrap(rawFrame), NoOpRecycler.INSTANCE);
      if (this.captureInfo != null) {
        mediaFrame.setFrameWithOffset(this.captureInfo, this.rotation);
      }
      this.frameSink.onEvent(mediaFrame, receiver);
    }

    // Preview is started again after each capture so previewing continues, except once stopPreview
    // has marked the session closing.
    if (!this.closing) {
      try {
        this.camera.startPreview();
      } catch (Exception exception) {
        reportError(exception);
        return;
      }
    }
  }

  /**
   * Posts onStarted to the handler rather than calling it directly, so the listener runs on the
   * handler's thread.
   */
  private void notifyStarted() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("g.()V",new Object[] {this});
      return;
    }

    this.handler.post(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run(){
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (
                    ipChange!=null
                            && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
            ) {
              ipChange.ipc$dispatch("run.()V",new Object[] {this});
              return;
            }

            getStateCallback(CameraCaptureSession2.this).onStarted(CameraCaptureSession2.this);
          }
        });
  }

  private void reportError(Exception exception) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Ljava/lang/Exception;)V",new Object[] {this,exception});
      return;
    }

    this.handler.post(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run(){
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (
                    ipChange!=null
                            && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
            ) {
              ipChange.ipc$dispatch("run.()V",new Object[] {this});
              return;
            }

            getStateCallback(CameraCaptureSession2.this);
          }
        });
  }

  /**
   * Posted the same way as notifyStarted; applyConfiguration reaches it only when every step
   * succeeds.
   */
  private void notifyConfigured() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("h.()V",new Object[] {this});
      return;
    }

    this.handler.post(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run(){
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (
                    ipChange!=null
                            && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
            ) {
              ipChange.ipc$dispatch("run.()V",new Object[] {this});
              return;
            }

            getStateCallback(CameraCaptureSession2.this).onConfigured(CameraCaptureSession2.this);
          }
        });
  }

  void notifyStopped() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("i.()V",new Object[] {this});
      return;
    }

    this.handler.post(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void run(){
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (
                    ipChange!=null
                            && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
            ) {
              ipChange.ipc$dispatch("run.()V",new Object[] {this});
              return;
            }

            getStateCallback(CameraCaptureSession2.this);
          }
        });
  }

  /**
   * Reached from the pool's availability notice through BufferPoolListener and forwardBufferPool;
   * it calls the device's requestStop.
   */
  private void onAvailable(RefPool<?, ?> pool) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/b;)V",new Object[] {this,pool});
      return;
    }

    this.camera.requestStop();
  }

  /**
   * Static entry that BufferFactory uses to build pool buffers; it delegates to createFrame.
   */
  public static TrackedReference allocateFrame(int size, ReleaseCallback callback) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      return (TrackedReference)ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/ref/a$a;)Lcom/taobao/taopai/media/aw;",new Object[] {new Integer(size),callback});
    }

    return createFrame(size, callback);
  }

  /**
   * Static bridge that lets BufferPoolListener reach the private onAvailable.
   */
  public static void forwardBufferPool(CameraCaptureSession2 session, RefPool pool) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (
        ipChange!=null
                && ipChange instanceof com.android.alibaba.ip.runtime.IpChange
    ) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/camera/v1/b;Lcom/taobao/taopai/ref/b;)V",new Object[] {session,pool});
      return;
    }

    session.onAvailable(pool);
  }

  /**
   * Lifecycle listener whose methods are invoked from runnables posted to the session's handler.
   */
  public interface StateCallback {
    void onStarted(CameraCaptureSession2 cameraCaptureSession2);

    void onConfigured(CameraCaptureSession2 cameraCaptureSession2);
  }
}
