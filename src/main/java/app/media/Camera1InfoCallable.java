/*
 * Deferred task that, when called, returns the JSON description of one camera1 camera built by
 * CameraCharacteristicsConverter.getCameraJson.
 */
package app.media;

import com.taobao.taopai.camera.v1.CameraCharacteristics2;

import java.util.concurrent.Callable;

public class Camera1InfoCallable implements Callable {

  private final CameraCharacteristics2 camera;

  public Camera1InfoCallable(CameraCharacteristics2 camera) {
    this.camera = camera;
  }

  @Override
  public Object call()  {
    return CameraCharacteristicsConverter.getCameraJson(camera);
  }

}
