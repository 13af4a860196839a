package app.core;

import com.garroto.sentry.Region;
import com.garroto.sentry.Scene;

import java.util.Collection;

/**
 * In dispatchScenes, reason is a Region.TimeResolution, meaning the time granularity, not a cause.
 * The accuracy argument applies to every scene passed.
 */
public interface SceneDispatcher {

  /**
   * 分发场景
   * @param targetListener 目标监听者
   * @param scenes 需要分发的场景
   * @param accuracy 精度
   * @param reason 时间精度
   */
  public void dispatchScenes(SceneListener targetListener, Collection<Scene> scenes, Scene.SceneAccuracy accuracy, Region.TimeResolution reason );

  /**
   * 检查scenelistener是否在监听
   * @param listener 监听者
   * @return true,监听；否则false
   */
  public boolean isListening(SceneListener listener);
}
