package app.core;

import com.garroto.sentry.Scene;

/**
 * start and stop cover listening as a whole; the Scene methods cover one scene each.
 */
public interface SceneListener {
  public void start();
  /**
   * 开始监听某个场景
   * @param targetScene 要监听的其中一个场景
   */
  public void startScene(Scene targetScene);


  public void stop();
  /**
   * 结束监听某个场景
   * @param targetScene 即将监听结束的其中一个场景
   */
  public void stopScene(Scene targetScene);

}
