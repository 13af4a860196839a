/*
 * Runs near-field fences on the Sentry detectors: each started fence gets a region built with a
 * shared listener, and the region is mapped back to the fence so region events can be turned into
 * device-found, device-lost, entered and exited notifications. The host's start task disables
 * Sentry and, after 2000, starts a staged scan; starting a fence also starts that scan unless one
 * is already pending. Level one applies one set of config delays and level two another. The
 * scheduled flag is shared by the tasks and onStartFence so that only one staged scan is queued at
 * a time.
 */
package com.tmall.wireless.spatial.fence.nearfield;

import android.content.Context;
import android.os.Handler;

import com.tmall.wireless.spatial.SpatialHost;
import com.tmall.wireless.spatial.fence.FenceObserver;
import com.tmall.wireless.spatial.fence.SpatialFence;
import com.garroto.sentry.Region;
import com.garroto.sentry.RegionListener;
import com.garroto.sentry.Scene;
import com.garroto.sentry.Sentry;
import com.garroto.sentry.detector.DetectorType;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.core.NearFieldListener;
import app.core.SlotChecker;
import app.core.TaskExecutor5;

/**
 * 近场围栏监控;
 */
public final class NearFieldFenceWorker extends FenceObserver<NearFieldFence> {

  // This cache allows easy release of fence regions if fence is removed;
  private final HashMap<Region, WeakReference<NearFieldFence>> fenceByRegion =
    new HashMap<Region, WeakReference<NearFieldFence>>();

  public NearFieldFenceWorker(SpatialHost host, NearFieldListener callback, TaskExecutor5 scheduler) {
    super(host, callback, scheduler);
    this.callback = new FenceCallback(scheduler.getHandler());
    // The start and end tasks run from the host; here they are only registered.
    host.addStartTask(startScanTask);
    host.addEndTask(stopScanTask);
  }

  private boolean scheduled = false;
  private long beaconInterval = 30 * 1000;
  private long beaconWindow = 7 * 1000;
  private long wifiInterval = 30 * 1000;
  private long wifiWindow = 3 * 1000;
  // Level one scan settings; level two follows after twice the level one beacon interval
  private final Runnable levelOneTask = new Runnable() {
    @Override public void run() {
      // If config slot 2 is not ready, the flag is cleared and no detector is started, so the next
      // fence start or host start can try again.
      final SlotChecker config = getEngine().getConfig();
      boolean pwOn = config.isReady(2);
      if (!pwOn) {
        scheduled = false;
        return;
      }
      beaconWindow = config.getDelay(4);
      wifiWindow = config.getDelay(10);
      beaconInterval = config.getDelay(1);
      wifiInterval = config.getDelay(7);
      Sentry.startDetector(DetectorType.BEACON, beaconInterval, beaconWindow);
      Sentry.startDetector(DetectorType.WIFI_LIST, wifiInterval, wifiWindow);
      getScheduler().post(levelTwoTask);
      getScheduler().postDelayed(levelTwoTask, beaconInterval << 1);
      getEngine().getLogger().format("NearFieldFenceWorker", "Switch to PW L1", beaconInterval);
    }
  };

  private final Runnable levelTwoTask = new Runnable() {
    @Override public void run() {
      // Clearing the flag here ends the pending staged scan, so a later fence start may queue
      // level one again.
      scheduled = false;

      SlotChecker config = getEngine().getConfig();
      beaconWindow = config.getDelay(5);
      wifiWindow = config.getDelay(11);
      beaconInterval = config.getDelay(2);
      wifiInterval = config.getDelay(8);
      Sentry.startDetector(DetectorType.BEACON, beaconInterval, beaconWindow);
      Sentry.startDetector(DetectorType.WIFI_LIST, wifiInterval, wifiWindow);

      getEngine().getLogger().format("NearFieldFenceWorker", "Switch to PW L2", beaconInterval);
    }
  };

  /**
   * Sentry is disabled first, and level one runs 2000 later on the scheduler.
   */
  private final Runnable startScanTask = new Runnable() {
    @Override public void run() {
      Sentry.disable();
      scheduled = true;
      getScheduler().postDelayed(levelOneTask, 2000);
    }
  };
  private final Runnable stopScanTask = new Runnable() {
    @Override public void run() {
      Sentry.enable();
    }
  };

  @Override public void onStopFence(NearFieldFence fence) {
    // Under the same lock as the event callbacks, so an event can't look up a region that is being
    // torn down.
    synchronized (fenceByRegion) {
      if (fence.region != null) {
        fenceByRegion.remove(fence.region);
        fence.region.stop();
        // Nulling the field makes a repeated stop take the else branch and only log.
        fence.region = null;
        getEngine().getLogger().format("NearFieldFenceWorker", "gene", "remove fence", fence.fenceName, fence.geneCount);
      } else {
        getEngine().getLogger().format("NearFieldFenceWorker", "remove fence when region is missing");
      }
    }
  }

  @Override public boolean onStartFence(Context context, NearFieldFence fence) {
    synchronized (fenceByRegion) {
      // The shared callback receives every region's events; the fenceByRegion map tells them
      // apart.
      fence.region = fence.sceneBuilder.build(context, callback);
      if (fence.region == null) {
        return false;
      } else {
        fence.geneCount.incrementAndGet();
        getEngine().getLogger()
          .format("NearFieldFenceWorker", "gene", fence.fenceName, (fence.geneCount.get() + "->" + fence.region.hashCode()));
        // Queue level one immediately, but only when no staged scan is already pending.
        if (!scheduled) {
          scheduled = true;
          getScheduler().postDelayed(levelOneTask, 0);
        }
        // Only a weak reference is stored, so this map does not keep the fence alive. If the fence
        // has been collected, later events for its region find null and are dropped.
        fenceByRegion.put(fence.region, new WeakReference<NearFieldFence>(fence));
        getEngine().getLogger().format("NearFieldFenceWorker", "add fence--------------->", fence.fenceName);
        for (NearFieldScene scene : fence.devices) {
          getEngine().getLogger().format("NearFieldFenceWorker", scene.getName(), scene.getDevice().getDeviceId());
        }
        getEngine().getLogger().format("NearFieldFenceWorker", "add fence---------------<");
        return true;
      }
    }
  }

  private final RegionListener callback;

  private final class FenceCallback extends RegionListener {
    public FenceCallback(Handler handler) {
      super(handler);
    }

    @Override public void onRegionChanged(Region region) {
      NearFieldFence fence = null;
      // The lookup holds the lock, but the notification runs after the lock is released, so
      // listener code never runs while the lock is held.
      synchronized (fenceByRegion) {
        // 某区域因为消失回调的
        WeakReference<NearFieldFence> reference = fenceByRegion.get(region);
        fence = reference == null ? null : reference.get();
      }

      if (fence != null) {
        notifyExited(fence);
      }
    }

    @Override public void onSceneChanged(Region region, Scene scene) {
      NearFieldFence fence = null;
      synchronized (fenceByRegion) {
        WeakReference<NearFieldFence> reference = fenceByRegion.get(region);
        fence = reference == null ? null : reference.get();
      }

      // Only scenes of the near-field type are reported; other scene types for a known region are
      // ignored.
      if (fence != null && scene instanceof NearFieldScene) {
        notifyDeviceLost(fence, (NearFieldScene) scene);
      }
    }

    @Override public void onSceneEvent(Region region, Scene scene, String event) {
      getEngine().getLogger().format("NearFieldFenceWorker", "scene detected", scene.getName(), scene.getDevice().getDeviceId());
      NearFieldFence fence = null;
      synchronized (fenceByRegion) {
        WeakReference<NearFieldFence> reference = fenceByRegion.get(region);
        fence = reference == null ? null : reference.get();
      }

      if (fence != null && scene instanceof NearFieldScene) {
        // 计算得分
        NearFieldScene scene2 = (NearFieldScene) scene;
        // The timestamp is set and the score updated before the found notification, so listeners
        // see the new score. Entry is reported only while the fence is outside.
        scene2.timestamp = System.currentTimeMillis();
        fence.updateScore(scene2, getEngine().getLogger());
        notifyDeviceFound(fence, scene2);
        if (fence.getState() == SpatialFence.State.OUTSIDE) {
          notifyEntered(fence);
        }
      }
    }
  }

  // ----------------------------- custom extension -------------------

  public static final NearFieldDevice createDevice(Scene.DeviceDescription descriptor) {
    return new NearFieldDevice(descriptor);
  }


}
