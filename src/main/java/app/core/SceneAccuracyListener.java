package app.core;

import com.garroto.sentry.Scene;
import com.garroto.sentry.detector.DetectorType;

/**
 * 监听scene，并且事件分发需要指定精度接口。
 */
public interface SceneAccuracyListener extends SceneReporter {

  /**
   * 上报场景精度及对应的检测器类型。
   * @param sceneAccuracy 精度
   * @param type 检测器类型
   */
  void reportAccuracy(Scene.SceneAccuracy sceneAccuracy, DetectorType type);
}
