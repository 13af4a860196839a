package app.core;

import com.garroto.sentry.Region;
import com.garroto.sentry.Scene;

import java.util.Collection;

/**
 * 场景调度接口。
 *
 */
public interface SceneScheduler {

  /**
   * 调度场景
   * @param targetListener 目标监听者
   * @param regions 场景集合
   * @param reason 时间精度
   */
  public void scheduleScenes(SceneListener targetListener, Collection<Scene> regions,Region.TimeResolution reason);

  /**
   * 移除监听者
   * @param listener 监听者
   */
  void detachListener(SceneListener listener);
}
