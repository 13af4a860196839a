/*
 * Deferred task that builds, on each call, the JSON list of all camera2 cameras the system camera
 * service reports for the held context.
 */
package app.media;

import android.content.Context;

import java.util.concurrent.Callable;

public class Camera2InfoCallable implements Callable {

  private final Context context;

  public Camera2InfoCallable(Context context) {
    this.context = context;
  }

  @Override
  public Object call()  {
    return CameraCharacteristicsConverter.getCameraListJson(context);
  }
}
