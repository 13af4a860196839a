/*
 * Runs a repeated arbitration test on two fences built from named regions. A background task
 * obtains the fence service, takes a client and creates fence A and fence B; the Restart A button
 * or restartTask then starts monitoring both. The listener handles only the first arbitration
 * after each start: it adds the elapsed time to timeInA, counts whether fence A came first, stops
 * both fences and schedules restartTask. The enter callback likewise counts only the first entry
 * per run into counterB and timeInB, and restartTask shows running counts, ratios and mean times.
 * Most methods first hand off to $ipChange when one is installed.
 */
package com.taobao.location.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.ali.adapt.api.AtlasServiceFinder;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.LinkedList;

import tb.Fence;
import tb.FenceClient;
import tb.FenceListener;
import tb.FenceScene;
import tb.FenceService;
import tb.FenceServiceProvider;

public final class NFFenceArbitrationActivity extends BaseTestToolActivity {
  public static transient volatile IpChange $ipChange;
  private FenceClient fenceService;
  private Fence fenceA;
  private Fence fenceB;

  /**
   * Counts arbitration rounds, recording true when fenceA was first in the arbitrated list.
   */
  private final FenceStats counterA = new FenceStats();
  /**
   * Counts first enter events per run, recording true when the entered fence is fenceA.
   */
  private final FenceStats counterB = new FenceStats();

  /**
   * Summed milliseconds from startTime to the arbitration or first enter of each run; divided by
   * the matching counter total for display.
   */
  private long timeInA = 0L;
  private long timeInB = 0L;
  /**
   * Per-run guards so only the first callback of each kind is counted; both are cleared on every
   * restart.
   */
  private boolean inRegionB = false;
  private boolean inRegionA = false;

  private long startTime;

  private final Runnable restartTask = new Runnable() {
    public static transient volatile IpChange $ipChange;

    @Override
    public void run() {
      IpChange change = $ipChange;

      boolean z = false;
      if (change != null) {
        change.ipc$dispatch("run.()V", new Object[]{this});
      } else if (fenceService != null) {
        // Clearing both flags lets the next arbitration and the next enter be counted again.
        inRegionB = z;
        inRegionA = z;
        startTime = System.currentTimeMillis();
        fenceService.startMonitor(fenceA, listener, -1L);
        fenceService.startMonitor(fenceB, listener, -1L);
        log("fence", new Object[]{
            "restart fence", fenceA.getName(), fenceB.getName()});

        // Shows A's in/out counts, then A's and B's in ratios to two decimals; for example inCount
        // 3 of total 4 shows 0.75.
        showValue(0, counterA.inCount + "/" + counterA.outCount);
        showValue(1, String.format("%.2f", Float.valueOf(counterA.getInRatio()))
            + "/"
            + String.format("%.2f", Float.valueOf(counterB.getInRatio())));
        // Mean milliseconds per round with integer division, 0 while a counter is empty; for
        // example timeInA 5000 over total 4 shows 1250.
        showValue(2, (counterA.total == 0 ? 0L : timeInA / ((long) counterA.total))
            + "/"
            + (counterB.total == 0 ? 0L : timeInB / ((long) counterB.total)));
      }
    }
  };

  private final FenceListener listener = new FenceListener() {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onArbitrated(LinkedList<Fence> list) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("a.(Ljava/util/LinkedList;)V", new Object[]{this, list});
      } else if (inRegionA) {
      } else {
        // Only the first arbitration after a start gets here; inRegionA stays true until
        // restartTask or the button clears it.
        long now = System.currentTimeMillis();
        timeInA += now - startTime;
        inRegionA = true;
        log("fence", new Object[]{"fence ------>"});

        // An empty list records nothing but still stops both fences and reschedules.
        if (!list.isEmpty()) {
          counterA.record(list.getFirst() == fenceA);
        }

        for (Fence fence : list) {
          log("fence", new Object[]{fence.getName(), Integer.valueOf(fence.getState())});
        }
        log("fence", new Object[]{"fence ------<"});

        if (fenceService != null) {
          fenceService.stopMonitor(fenceA);
          fenceService.stopMonitor(fenceB);

          // Every tenth recorded round pauses 10 s; otherwise a round under 2 s waits 2000 ms and
          // a slower one 100 ms. E.g. total 20 gives 10000 ms, total 7 after 1500 ms gives 2000
          // ms. Total 0 also takes the 10 s branch.
          if (counterA.total % 10 == 0) {
            postDelayed(restartTask, 10000L);
          } else {
            postDelayed(restartTask, now - startTime < 2000L ? 2000L : 100L);
          }
        }
      }
    }

    @Override
    public void onExit(Fence fence, HashMap<String, Object> hashMap) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("b.(Ltb/ddx;Ljava/util/HashMap;)V", new Object[]{this, fence, hashMap});
      }
    }

    @Override
    public void onEnter(Fence fence, HashMap<String, Object> hashMap) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("a.(Ltb/ddx;Ljava/util/HashMap;)V", new Object[]{this, fence, hashMap});
      } else if (inRegionB) {
      } else {
        // Only the first enter per run counts, adding its elapsed time and recording whether the
        // fence entered is fenceA.
        inRegionB = true;
        timeInB += (System.currentTimeMillis() - startTime);
        counterB.record(fence == fenceA);
      }
    }

    @Override
    public void onSceneDetected(Fence fence, FenceScene scene, HashMap<String, Object> hashMap) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("a.(Ltb/ddx;Ltb/deb;Ljava/util/HashMap;)V", new Object[]{this, fence, scene, hashMap});
      } else {
        log("fence", new Object[]{
            "scene detected", scene.getName()});
      }
    }

    @Override
    public void onSceneUpdate(Fence fence, FenceScene scene) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("a.(Ltb/ddx;Ltb/deb;)V", new Object[]{this, fence, scene});
      }
    }
  };
  private NFFenceArbitrationActivity instance;
  private boolean destroyed;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    IpChange change = $ipChange;

    if (change != null) {
      change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);

    // Kept as the context handed to getFenceService on the background thread.
    instance = this;
    // The service is looked up off the UI thread; fences are only created once onPostExecute
    // receives it.
    new FenceServiceTask().execute(new Void[0]);

    showButton(0, "Restart A", new View.OnClickListener() {

      public static transient volatile IpChange $ipChange;

      @Override
      public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
          change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (fenceService == null || fenceA == null || fenceB == null) {
          // Reached when tapped before the background task has produced the client and both
          // fences.
          log("fence",
              new Object[]{"Can not restart", fenceService, fenceA, fenceB});
        } else {
          // Same reset and restart as restartTask, without rescheduling or updating the displayed
          // values.
          inRegionB = false;
          inRegionA = false;
          startTime = System.currentTimeMillis();
          log("fence", new Object[]{"Restart as region A"});
          fenceService.startMonitor(fenceA, listener, -1L);
          fenceService.startMonitor(fenceB, listener, -1L);
          log("fence", new Object[]{
              "restart fence", fenceA.getName(), fenceB.getName()});
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    super.onDestroy();
    // Lets handleFenceService release a client that arrives after the activity has been destroyed.
    destroyed = true;
    if (fenceService != null) {
      fenceService.release();
      fenceService = null;
    }
  }

  /**
   * Raw AsyncTask whose doInBackground and onPostExecute cast their arguments and forward to the
   * typed methods below.
   */
  public class FenceServiceTask extends AsyncTask {
    public static transient volatile IpChange $ipChange;

    private FenceServiceTask() {
    }

    @Override
    public Object doInBackground(Object[] objArr) {
      return loadFenceService((Void[]) objArr);
    }

    @Override
    public void onPostExecute(Object obj) {
      handleFenceService((FenceService) obj);
    }

    public FenceService loadFenceService(Void... params) {
      IpChange change = $ipChange;
      if (change != null) {
        return (FenceService) change.ipc$dispatch("a.([Ljava/lang/Void;)Ltb/dea;", new Object[]{this, params});
      }
      FenceServiceProvider fs = null;
      try {
        // A failed lookup is logged and leaves fs null, so the task yields null and
        // handleFenceService logs it.
        fs = AtlasServiceFinder.getInstance().findServiceImpl(FenceServiceProvider.class);
      } catch (Exception e) {
        log("fence", new Object[]{"Can not get Service", e.toString()});
      }

      log("fence", new Object[]{fs});

      if (fs == null) {
        return null;
      }

      return fs.initService().getFenceService(instance);
    }

    public void handleFenceService(FenceService service) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("a.(Ltb/dea;)V", new Object[]{this, service});
      } else if (service != null) {
        fenceService = service.getClient("com.taobao.location.test");
        // If the activity was destroyed while loading, the new client is released at once instead
        // of creating fences.
        if (destroyed) {
          fenceService.release();
          fenceService = null;
        } else {
          initFences();
        }
      } else {
        log("fence", new Object[]{"Can not get Service"});
      }
    }
  }

  /**
   * Looks up both regions by name, turns each into a geometry through the client's factory and
   * creates one fence per region. Needs fenceService set, so it is only called right after
   * getClient. Returns true only when both fences were created.
   */
  private boolean initFences() {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Boolean) change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }
    Region rA = RegionRegistry.getInstance().findRegion("工位A区");
    Region rB = RegionRegistry.getInstance().findRegion("工位B区");
    fenceA = fenceService.createFence("工位A区", rA.toGeometry(fenceService.getGeometryFactory()), 1, 1);
    fenceB = fenceService.createFence("工位B区", rB.toGeometry(fenceService.getGeometryFactory()), 1, 1);

    return fenceA != null && fenceB != null;
  }

  /**
   * Routes a method name, matched by its hash code, to the matching superclass call so the
   * installed $ipChange can reach super methods; any other name throws InstantReloadException.
   */
  public static Object ipc$super(NFFenceArbitrationActivity activity, String name, Object... args)
      throws InstantReloadException {
    switch (name.hashCode()) {
      case -1504501726:
        activity.super$onDestroy();
        break;
      case -641568046:
        activity.super$onCreate((Bundle) args[0]);
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()), "com/taobao/location/test/NFFenceArbitrationActivity"));
    }
    return null;
  }

  /**
   * Tallies boolean outcomes: total counts all calls, split into inCount for true and outCount for
   * false.
   */
  public static final class FenceStats {
    public static transient volatile IpChange $ipChange;
    public int inCount;
    public int outCount;
    public int total;

    private FenceStats() {
    }

    public final void record(boolean b) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(b)});
      } else {
        total += 1;
        if (b) {
          this.inCount++;
        } else {
          this.outCount++;
        }
      }
    }

    public final float getInRatio() {
      IpChange change = $ipChange;
      if (change != null) {
        return ((Number) change.ipc$dispatch("a.()F", new Object[]{this})).floatValue();
      }
      // Fraction of true outcomes; for example 3 of 4 gives 0.75.
      return ((float) this.inCount) / ((float) this.total);
    }
  }

  /**
   * Called only through ipc$super to reach the superclass implementation.
   */
  private void super$onDestroy() {
    super.onDestroy();
  }

  private void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }
}
