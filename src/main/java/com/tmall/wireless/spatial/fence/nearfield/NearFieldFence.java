/*
 * Represents one near-field fence as a set of beacon, Wi-Fi list and sonic scenes collected into a
 * region builder, and keeps a per-fence score from the strongest signals seen. The worker builds
 * the region from sceneBuilder when the fence starts and passes each detected scene to
 * updateScore. A state change to outside or stopped clears the stored signal maxima.
 */
package com.tmall.wireless.spatial.fence.nearfield;

import com.tmall.wireless.spatial.SpatialUtils;
import com.tmall.wireless.spatial.fence.SpatialFence;
import com.garroto.sentry.Region;
import com.garroto.sentry.RegionBuilder;
import com.garroto.sentry.Scene;
import com.garroto.sentry.detector.DetectorType;

import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.BeaconRequest;
import app.core.Formatter2;
import app.core.HotspotRequest;

/**
 * 近场定位围栏;
 */
public class NearFieldFence extends SpatialFence {
  public static final long ARBITRATE_TIME = 3000;
  /**
   * Shifting left by one doubles the base time: 3000 becomes 6000.
   */
  public static final long MAX_ARBITRATE_TIME = ARBITRATE_TIME << 1;
  public static final Comparator<NearFieldFence> COMPARATOR = new Comparator<NearFieldFence>() {
    @Override public int compare(NearFieldFence o1, NearFieldFence o2) {
      // The reversed subtraction sorts in descending order. Priority 2 comes before priority 1,
      // and at equal priority a score of 99 comes before 45.
      int cmp = o2.priority - o1.priority;
      if (cmp == 0) {
        cmp = o2.getDeviceType() - o1.getDeviceType();
      }
      return cmp;
    }
  };

  final RegionBuilder sceneBuilder;

  Region region;  // hard refer
  final HashSet<NearFieldScene> devices;
  public final int priority;
  final AtomicInteger geneCount = new AtomicInteger(0);

  public NearFieldFence(String id, HashSet<NearFieldScene> _devices, int _priority) {
    super(id);
    priority = _priority;
    devices = _devices;

    sceneBuilder = new RegionBuilder().setName(id).setAccuracy(Scene.SceneAccuracy.SCENE_ACCURACY_FAST);
    // Null scenes are skipped, both for these flags and for the builder.
    boolean hasB = false, hasW = false;
    for (NearFieldScene scene : devices) {
      if (scene != null) {
        if (scene.getDetectorType() == DetectorType.BEACON) {
          hasB = true;
        } else if (scene.getDetectorType() == DetectorType.WIFI_LIST) {
          hasW = true;
        }
        sceneBuilder.addScene(scene);
      }
    }

    hasBeacon = hasB;
    hasWifiList = hasW;
  }

  final private boolean hasBeacon;
  final private boolean hasWifiList;

  private int score = 0;
  private int maxBeaconRssi = Integer.MIN_VALUE;
  private int maxWifiRssi = Integer.MIN_VALUE;

  private int calculateScore(Formatter2 formatter) {
    float score = 1;
    // A beacon reading takes precedence over any Wi-Fi reading, and with neither the score stays
    // 1. For example, beacon rssi -75 gives r = 25/50 = 0.5, scaled by 99, while Wi-Fi rssi -60
    // gives r = 30/60 = 0.5, scaled by 45.
    if (maxBeaconRssi != Integer.MIN_VALUE) {
      float r = (+maxBeaconRssi + 100) / 50.0F;
      score = 99 * SpatialUtils.MathUtils2.sineEase(r);
      formatter.format("NearFieldFence", "beacon rssi", maxBeaconRssi + "->" + score);
    } else if (maxWifiRssi != Integer.MIN_VALUE) {
      float r = (+maxWifiRssi + 90) / 60.0F;
      score = 45 * SpatialUtils.MathUtils2.sineEase(r);
      formatter.format("NearFieldFence", "hotspot rssi", maxWifiRssi + "->" + score);
    }
    return (int) score;
  }

  /**
   * Sonic pins the score to 10000 and returns before any recomputation. The other types only raise
   * the stored maximum and then recompute, so a later beacon or Wi-Fi event replaces the sonic
   * value. Exceptions from the casts or reads are swallowed, and the score is still recomputed
   * from the previous maxima.
   */
  final int updateScore(NearFieldScene scene, Formatter2 formatter) {
    try {
      switch (scene.getDetectorType()) {
        case SONIC: {
          score = 10000;
          return score;
        }
        case BEACON: {
          BeaconRequest req = (BeaconRequest) scene.getDevice();
          final int newValue = req.getRssi();
          maxBeaconRssi = newValue > maxBeaconRssi ? newValue : maxBeaconRssi;
          break;
        }
        case WIFI_LIST: {
          HotspotRequest req = (HotspotRequest) scene.getDevice();
          final int newValue = req.getRssi();
          maxWifiRssi = newValue > maxWifiRssi ? newValue : maxWifiRssi;
        }
      }
    } catch (Exception ignored) {
    }
    score = calculateScore(formatter);
    return score;
  }

  final public int getDeviceType() {
    return score;
  }

  @Override protected void onStateChanged(State state) {
    // Resetting here means that after re-entry the score is built only from signals seen after it.
    if (state == State.OUTSIDE || state == State.STOPPED) {
      maxWifiRssi = Integer.MIN_VALUE;
      maxBeaconRssi = Integer.MIN_VALUE;
      score = 0;
    }
  }

  @Override public Type getType() {
    return Type.NEARFIELD_FENCE;
  }
}
