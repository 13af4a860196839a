/*
 * Contract for a camera source. start and stop drive capture, and receivers registered through the
 * add methods get preview frames and taken pictures. Output surfaces are attached with
 * addOutputTarget. Further methods control facing, focus, zoom and flashlight, and report the
 * preview buffer and display geometry.
 */
package app.core;

import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

public interface CameraDevice2 {
  void start();

  void stop();

  int getFacing();

  void setFacing(int facing);

  boolean isPreviewDataMirrored();

  void addCameraPreviewReceiver(PreviewReceiver receiver);

  void addPictureReceiver(PictureReceiver receiver);

  void addOutputTarget(SurfaceHolder visualSink);

  void takePicture();

  void autoFocus(float x, float y, float touchMajor, FocusCallback2 callback);

  void zoom(boolean zoomIn);

  void setVideoStrategy(@NonNull VideoStrategy strategy);

  boolean hasFlashlight();

  void setFlashlight(boolean flashlight);

  boolean hasFrontFacingCamera();

  int getPreviewBufferHeight();

  int getPreviewBufferWidth();

  int getPreviewDisplayWidth();

  int getPreviewDisplayHeight();

  float[] getPreviewDisplayMatrix();

  void setDisplayRotation(int displayRotation);

  int getPreviewDisplayRotation();

  boolean isAutoFocusActive();

  interface FocusCallback2 {
    void onAutoFocusComplete(boolean success, CameraDevice2 camera);
  }

  /**
   * Lifecycle callbacks: opened, configured and closed each pass the camera, and onError also
   * gives an int code and the exception.
   */
  interface StateCallback {
    void onOpened(CameraDevice2 camera);

    void onConfigured(CameraDevice2 camera);

    void onClosed(CameraDevice2 camera);

    void onError(CameraDevice2 camera, int error, Exception exception);
  }
}
