/*
 * Binds a NearFieldDevice to a Sentry scene by passing the device's description as the scene's
 * device. The static helpers read RSSI and identifiers from whichever request type the description
 * is, and return 0 or an empty string when the scene is null or the type does not match.
 */
package com.tmall.wireless.spatial.fence.nearfield;

import com.garroto.sentry.Scene;

import app.core.BeaconRequest;
import app.core.HotspotRequest;
import app.core.SonicRequest;

/**
 * 近场设备识别场景
 */
public class NearFieldScene extends Scene<Scene.DeviceDescription> {

  final public String sceneName;
  private final NearFieldDevice device;
  /**
   * Stays 0 until the worker stamps the detection time with the current milliseconds.
   */
  long timestamp = 0;

  public NearFieldScene(String arg_id, NearFieldDevice device) {
    super(arg_id, device.description);
    this.sceneName = arg_id;
    this.device = device;

    timestamp = 0;
  }

  /**
   * Only beacon and hotspot requests carry an RSSI; a sonic request or a null scene yields 0.
   */
  public static int getRssi(NearFieldScene scene) {
    if (scene == null) {
      return 0;
    }

    DeviceDescription eyes_descriptor = scene.getDevice();
    if (eyes_descriptor instanceof BeaconRequest) {
      BeaconRequest req = (BeaconRequest) eyes_descriptor;
      return req.getRssi();
    } else if (eyes_descriptor instanceof HotspotRequest) {
      HotspotRequest req = (HotspotRequest) eyes_descriptor;
      return req.getRssi();
    }
    return 0;
  }

  public static String getBeaconId(NearFieldScene scene) {
    if (scene == null) {
      return "";
    }

    DeviceDescription eyes_descriptor = scene.getDevice();
    if (eyes_descriptor instanceof BeaconRequest) {
      BeaconRequest req = (BeaconRequest) eyes_descriptor;
      return req.getBeaconId();
    }
    return "";
  }


  public static String getBeaconTag(NearFieldScene scene) {
    if (scene == null) {
      return "";
    }

    DeviceDescription eyes_descriptor = scene.getDevice();
    if (eyes_descriptor instanceof BeaconRequest) {
      BeaconRequest req = (BeaconRequest) eyes_descriptor;
      return req.getBeaconTag();
    }
    return "";
  }

  public static String getHotspotId(NearFieldScene scene) {
    if (scene == null) {
      return "";
    }

    DeviceDescription eyes_descriptor = scene.getDevice();
    if (eyes_descriptor instanceof HotspotRequest) {
      HotspotRequest req = (HotspotRequest) eyes_descriptor;
      return req.getHotspotId();
    }
    return "";
  }

  /**
   * Only a sonic request has this id; any other request type yields an empty string.
   */
  public static String getP2pId(NearFieldScene scene) {
    if (scene == null) {
      return "";
    }

    DeviceDescription eyes_descriptor = scene.getDevice();
    if (eyes_descriptor instanceof SonicRequest) {
      SonicRequest req = (SonicRequest) eyes_descriptor;
      return req.getP2pId();
    }
    return "";
  }

  /**
   * Both the numeric value and the type itself come from the wrapped device, not from the scene
   * description.
   */
  public int getTypeValue() {
    return device.getType().value;
  }

  final public NearFieldDevice.Type getDeviceType2() {
    return device.getType();
  }

  final public long getTimestamp() {
    return timestamp;
  }




}
