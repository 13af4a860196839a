package app.core;

import com.garroto.sentry.Scene;

import java.util.Collection;

/**
 * Both methods take device descriptions; the second applies one accuracy to the whole collection.
 */
public interface SceneReporter {

  /**
   * 上报场景定义。
   * @param scenes 场景集合
   */
  public void reportScenes(Collection<Scene.DeviceDescription> scenes);

  /**
   * 上报场景和精度。
   * @param scenes 场景集合
   * @param sceneAccuracy 精度
   */
  public void reportScenesWithAccuracy(Collection<Scene.DeviceDescription> scenes, Scene.SceneAccuracy sceneAccuracy);
}
