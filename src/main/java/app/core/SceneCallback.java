package app.core;

import com.garroto.sentry.Scene;

/**
 * A single DeviceDescription carries both the detection result and the device state.
 */
public interface SceneCallback {
  /**
   * 提供场景的检测结果和设备状态进行回调。
   * @param deviceDesc 设备状态
   */
   void onScene(Scene.DeviceDescription deviceDesc);
}
