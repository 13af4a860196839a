/*
 * Bridges a fence-service interface onto a SpatialEngine. initService or getFenceService lazily
 * creates one shared engine under a lock, and getFenceService records a weak application context
 * and hands out a single FenceServiceImpl. That service caches one FenceHandleImpl per name, each
 * wrapping the engine's FenceManager for that name. The engine builds scenes and fences through
 * mFenceObjectCreator, so they are subclasses that also implement the tb interfaces, and handles
 * and FenceListenerWrapper convert between the two sides with instanceof checks and casts. Every
 * method first reads its class's static $ipChange and, when it is set, passes the call to it
 * instead of running its own body.
 */
package com.taobao.location.service;

import android.content.Context;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.tmall.wireless.spatial.SpatialEngine;
import com.tmall.wireless.spatial.fence.FenceCallback;
import com.tmall.wireless.spatial.fence.FenceManager;
import com.tmall.wireless.spatial.fence.FenceObjectCreator;
import com.tmall.wireless.spatial.fence.SpatialFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldDevice;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import tb.SpatialEnvironment;
import tb.FenceServiceProvider;
import tb.FenceRegion;
import tb.FenceClient;
import tb.FenceListener;
import tb.FenceService;
import tb.AwarenessScene;
import tb.FenceSource;
import tb.BeaconFence;
import tb.NearFieldFenceTwoApi;
import tb.NearFieldFenceOneApi;
import tb.LocationService;
import tb.ConfigAdapter;
import tb.UtAdapter;

/**
 * Service implementation of FenceServiceProvider.
 *
 */
@Keep
public final class LocationServiceHubImpl implements FenceServiceProvider {

  /**
   * When non-null, each method of this class forwards its receiver and arguments to ipc$dispatch
   * and returns that result instead of running its own code; volatile so a value set on one thread
   * is seen by others.
   */
  public static transient volatile IpChange $ipChange;

  private static final String PAGE_NAME = "taobao_location";

  /**
   * Holds the application context saved by getFenceService; weak so the service does not keep it
   * alive. It stays null until getFenceService gets a non-null context, and addFence returns false
   * while it is null.
   */
  private static WeakReference<Context> mContextRef;
  /**
   * Created at most once by tryInitService; tryInitService and notifyAppStateChanged read and
   * write it under mServiceLock.
   */
  private static SpatialEngine mSpatialEngine;
  private static final ReentrantLock mServiceLock = new ReentrantLock();

  // delegate instances
  private static final FenceServiceImpl mFenceServiceImp = new FenceServiceImpl();

  /**
   * Factory passed to getFenceManager, so scenes and fences the engine builds through it are this
   * file's subclasses; that is what lets FenceHandleImpl and FenceListenerWrapper cast them to
   * AwarenessScene and FenceRegion.
   */
  private static final FenceObjectCreator mFenceObjectCreator =
      new FenceObjectCreator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public NearFieldScene createScene(String str, NearFieldDevice nearFieldDevice) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            return (NearFieldScene) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/tmall/wireless/spatial/fence/nearfield/NearFieldDevice;)Lcom/tmall/wireless/spatial/fence/nearfield/b;", new Object[]{this, str, nearFieldDevice});
          }
          // The switch table turns the device type's ordinal into a case number: 1 gives
          // NearFieldFenceOne, 2 NearFieldFenceTwo, 3 NearFieldFenceThree, and any other value
          // gives null.
          int i = LocationServiceHubImpl$4.$SwitchMap$com$tmall$wireless$spatial$fence$nearfield$NearFieldDevice$Type[nearFieldDevice.getType().ordinal()];
          if (i == 1) {
            return new NearFieldFenceOne(str, nearFieldDevice);
          }
          if (i == 2) {
            return new NearFieldFenceTwo(str, nearFieldDevice);
          }
          if (i != 3) {
            return null;
          }
          return new NearFieldFenceThree(str, nearFieldDevice);
        }

        @Override
        public NearFieldFence createFence(String str, HashSet<NearFieldScene> hashSet, int i) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            return (NearFieldFence) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashSet;I)Lcom/tmall/wireless/spatial/fence/nearfield/a;", new Object[]{this, str, hashSet, new Integer(i)});
          }
          // Each fence built here is a NearFieldFenceSet, so it is also a FenceRegion and passes
          // the instanceof check in FenceHandleImpl.createFence.
          return new NearFieldFenceSet(str, hashSet, i);
        }
      };

  /**
   * Overrides no methods; it is handed to SpatialEngine.create as the second argument.
   */
  private static final UtAdapter mUTAdapter =
      new UtAdapter() {
        public static transient volatile IpChange $ipChange;
      };

  private static final ConfigAdapter mCfgAdapter =
      new ConfigAdapter() {
        public static transient volatile IpChange $ipChange;

        @Override
        public String getConfig(String key, String defaultValue) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
          }
          // Reads the key from the "gps" namespace of OrangeConfig, passing defaultValue through
          // to it.
          return OrangeConfig.getInstance().getConfig("gps", key, defaultValue);
        }
      };


  @Override
  public FenceServiceProvider initService() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (FenceServiceProvider) ipChange.ipc$dispatch("initService.()Ltb/ddw;", new Object[]{this});
    }
    // Returning this lets a caller chain initService() with getFenceService(context).
    tryInitService();
    return this;
  }

  @Override
  public FenceService getFenceService(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (FenceService) ipChange.ipc$dispatch("getFenceService.(Landroid/content/Context;)Ltb/dea;", new Object[]{this, context});
    }
    // The engine is created before the null check, so even a call with a null context initializes
    // it.
    tryInitService();
    if (context == null) {
      return null;
    }
    // Each call replaces the stored reference with the application context rather than the passed
    // one, so a short-lived context such as an Activity is not what addFence later uses.
    mContextRef = new WeakReference<>(context.getApplicationContext());
    // Every caller gets the same FenceServiceImpl instance.
    return mFenceServiceImp;
  }


  /**
   * Without a dispatcher this only makes sure the engine exists and then returns null.
   */
  public LocationService getLocationService(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange == null) {
      tryInitService();
      return null;
    }
    return (LocationService) ipChange.ipc$dispatch("getLocationService.(Landroid/content/Context;)Ltb/deg;", new Object[]{this, context});
  }

  /**
   * Passes appState to the engine under the same lock as creation, so it cannot interleave with
   * tryInitService; a call made before the engine exists is dropped.
   */
  public static final void notifyAppStateChanged(boolean appState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("notifyAppStateChanged.(Z)V", new Object[]{new Boolean(appState)});
      return;
    }
    ReentrantLock reentrantLock = mServiceLock;
    try {
      reentrantLock.lock();
      if (mSpatialEngine != null) {
        mSpatialEngine.onAppStateChanged(appState);
      }
    } finally {
      reentrantLock.unlock();
    }
  }

  /**
   * The null check sits inside the lock, so concurrent first callers cannot create two engines;
   * later calls only take and release the lock.
   */
  private final void tryInitService() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("tryInitService.()V", new Object[]{this});
      return;
    }
    ReentrantLock reentrantLock = mServiceLock;
    try {
      reentrantLock.lock();
      if (mSpatialEngine == null) {
        mSpatialEngine =
            SpatialEngine.create(mCfgAdapter, mUTAdapter, SpatialEnvironment.instance, null);
      }
    } finally {
      reentrantLock.unlock();
    }
  }

  /**
   * Handle over one named FenceManager, handed out by FenceServiceImpl.getFenceClient; it serves
   * as both the client and, through asFenceSource, the scene source. After release its fence field
   * is null.
   */
  public final static class FenceHandleImpl
      implements FenceClient, FenceSource {
    public static transient volatile IpChange $ipChange;

    private FenceManager fence;

    private FenceHandleImpl(FenceManager fenceManager) {
      fence = fenceManager;
    }

    @Override
    public boolean addFence(
        final FenceRegion fenceRegion, final FenceListener fenceListener, final long duration) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ddx;Ltb/ddz;J)Z", new Object[]{this, fenceRegion, fenceListener, new Long(duration)})).booleanValue();
      }
      // Returns false for null arguments, for regions that are not SpatialFence, and for calls
      // made before getFenceService stored a context.
      if (fenceRegion == null
          || fenceListener == null
          || mContextRef == null
          || !(fenceRegion instanceof SpatialFence)) {
        return false;
      }
      // FenceListenerWrapper.of reuses one wrapper per listener, so adding several fences with the
      // same listener gives the engine the same callback object.
      return fence.addFence(mContextRef.get(), (SpatialFence) fenceRegion, FenceListenerWrapper.of(fenceListener), duration);
    }

    @Override
    public FenceRegion createFence(String str, HashSet<AwarenessScene> hashSet, int value, int extraValue) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (FenceRegion) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashSet;II)Ltb/ddx;", new Object[]{this, str, hashSet, new Integer(value), new Integer(extraValue)});
      }
      // Keeps only NearFieldScene entries and drops the rest; for example, a set holding one scene
      // from createScene and one AwarenessScene of another type passes a one-element set to the
      // engine.
      HashSet<NearFieldScene> scenes = new HashSet<>();
      Iterator<AwarenessScene> it = hashSet.iterator();
      while (it.hasNext()) {
        AwarenessScene awarenessScene = it.next();
        if (awarenessScene instanceof NearFieldScene) {
          scenes.add((NearFieldScene) awarenessScene);
        }
      }
      NearFieldFence nearFieldFence = fence.createFence(str, scenes, value);
      // Fences built through mFenceObjectCreator are NearFieldFenceSet and pass this check;
      // anything else, including null, yields null.
      if (nearFieldFence instanceof FenceRegion) {
        return (FenceRegion) nearFieldFence;
      }
      return null;
    }

    @Override
    public void removeFence(FenceRegion fenceRegion) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ltb/ddx;)V", new Object[]{this, fenceRegion});
      } else if (fenceRegion != null && (fenceRegion instanceof SpatialFence)) {
        // Null regions and regions that are not SpatialFence are ignored without error.
        fence.removeFence((SpatialFence) fenceRegion);
      }
    }

    @Override
    public void release() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
        return;
      }
      // Locking the shared FenceServiceImpl makes releasing the manager and dropping the cache
      // entry one step; the null check turns a second release into a no-op.
      synchronized (LocationServiceHubImpl.mFenceServiceImp) {
        if (fence != null) {
          fence.release();
          // Dropping the name from the cache means the next getFenceClient with that name asks the
          // engine for a manager again and builds a new handle.
          FenceServiceImpl.remove(mFenceServiceImp, fence.name);
          fence = null;
        }
      }
    }

    @Override
    public FenceSource asFenceSource() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (FenceSource) ipChange.ipc$dispatch("a.()Ltb/dec;", new Object[]{this});
      }
      // The handle itself implements FenceSource, so no separate object is created.
      return this;
    }

    @Override
    public AwarenessScene createBeaconScene(String str, String first, String second, String third) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (AwarenessScene) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ltb/deb;", new Object[]{this, str, first, second, third});
      }
      // The engine's scene is returned only if it is an AwarenessScene; toFenceEntry turns
      // anything else into null.
      return toFenceEntry(fence.createBeaconScene(str, first, second, third));
    }

    @Override
    public AwarenessScene createScene(String str, String address) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (AwarenessScene) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/deb;", new Object[]{this, str, address});
      }
      return toFenceEntry(fence.createScene(str, address));
    }

    @Override
    public AwarenessScene createAlternateScene(String str, String address) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (AwarenessScene) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ltb/deb;", new Object[]{this, str, address});
      }
      return toFenceEntry(fence.createAlternateScene(str, address));
    }

    /**
     * Null and any scene that is not an AwarenessScene both map to null; the NearFieldFenceBase
     * subclasses built by mFenceObjectCreator pass.
     */
    private AwarenessScene toFenceEntry(NearFieldScene scene) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (AwarenessScene) ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/spatial/fence/nearfield/b;)Ltb/deb;", new Object[]{this, scene});
      } else if (scene != null && (scene instanceof AwarenessScene)) {
        return (AwarenessScene) scene;
      } else {
        return null;
      }
    }
  }


  /**
   * Held as one instance by the outer class; it caches one FenceClient per name so repeated
   * lookups return the same handle until that handle is released.
   */
  public final static class FenceServiceImpl implements FenceService {
    public static transient volatile IpChange $ipChange;

    /**
     * Maps a name to its handle; getFenceClient and removeFence synchronize on this map.
     */
    private final HashMap<String, FenceClient> fences = new HashMap<>();

    private FenceServiceImpl() {
    }


    @Override
    public FenceClient getFenceClient(String str) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (FenceClient) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/ddy;", new Object[]{this, str});
      }
      FenceHandleImpl fenceHandleImpl;
      // Lookup and insert happen under one lock, so two threads asking for the same new name end
      // up with one handle.
      synchronized (this.fences) {
        FenceClient fenceHandle = this.fences.get(str);
        if (fenceHandle == null) {
          // Reads the engine without a null check, so the engine must already exist;
          // getFenceService calls tryInitService before returning this object.
          FenceManager fence = LocationServiceHubImpl.mSpatialEngine.getFenceManager(str, LocationServiceHubImpl.mFenceObjectCreator);
          // A null manager is not cached, so a later call with the same name asks the engine
          // again.
          if (fence == null) {
            return null;
          }
          fenceHandleImpl = new FenceHandleImpl(fence);
          this.fences.put(str, fenceHandleImpl);
        } else {
          return fenceHandle;
        }
      }
      return fenceHandleImpl;
    }

    /**
     * Static entry point used by FenceHandleImpl.release to reach the private removeFence.
     */
    public static void remove(FenceServiceImpl fenceServiceImpl, String str) {
      fenceServiceImpl.removeFence(str);
    }

    private void removeFence(String str) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        return;
      }
      synchronized (this.fences) {
        this.fences.remove(str);
      }
    }
  }

  /**
   * Fence type built by mFenceObjectCreator, combining the engine's NearFieldFence with
   * FenceRegion so engine fences can be handed to FenceListener callers by a cast.
   */
  public static class NearFieldFenceSet extends NearFieldFence implements FenceRegion {
    public static transient volatile IpChange $ipChange;

    private NearFieldFenceSet(String str, HashSet<NearFieldScene> hashSet, int i) {
      super(str, hashSet, i);
    }

    @Override
    public String getGroupName() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
      }
      return name;
    }
  }

  /**
   * Common base of the three scene types, combining NearFieldScene with AwarenessScene; getRange
   * returns the inherited computeRange result.
   */
  public static class NearFieldFenceBase
      extends NearFieldScene implements AwarenessScene {
    public static transient volatile IpChange $ipChange;

    private NearFieldFenceBase(String str, NearFieldDevice nearFieldDevice) {
      super(str, nearFieldDevice);
    }

    @Override
    public int getRange() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
      }
      return computeRange();
    }
  }

  /**
   * Scene built for switch case 3; primary id, secondary id and level come from inherited helpers
   * applied to this scene, while getExtra returns an empty string when no dispatcher is set.
   */
  public static final class NearFieldFenceThree extends NearFieldFenceBase
      implements BeaconFence {
    public static transient volatile IpChange $ipChange;

    private NearFieldFenceThree(String str, NearFieldDevice nearFieldDevice) {
      super(str, nearFieldDevice);
    }

    @Override
    public String getPrimaryId() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
      }
      return primaryIdOf(this);
    }

    @Override
    public String getSecondaryId() {
      IpChange ipChange = $ipChange;
      if (ipChange == null) {
        return secondaryIdOf(this);
      }
      return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getExtra() {
      IpChange ipChange = $ipChange;
      if (ipChange == null) {
        return "";
      }
      return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public int getLevel() {
      IpChange ipChange = $ipChange;
      if (ipChange == null) {
        return levelOf(this);
      }
      return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
    }
  }

  /**
   * Scene built for switch case 2; its primary id is the inherited addressOf result for this
   * scene.
   */
  public static final class NearFieldFenceTwo extends NearFieldFenceBase
      implements NearFieldFenceTwoApi {
    public static transient volatile IpChange $ipChange;

    private NearFieldFenceTwo(String str, NearFieldDevice nearFieldDevice) {
      super(str, nearFieldDevice);
    }

    @Override
    public String getPrimaryId() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
      }
      return addressOf(this);
    }
  }

  /**
   * Scene built for switch case 1; its primary id is the inherited identifierOf result for this
   * scene.
   */
  public static final class NearFieldFenceOne extends NearFieldFenceBase
      implements NearFieldFenceOneApi {
    public static transient volatile IpChange $ipChange;

    private NearFieldFenceOne(String str, NearFieldDevice nearFieldDevice) {
      super(str, nearFieldDevice);
    }

    @Override
    public String getPrimaryId() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
      }
      return identifierOf(this);
    }
  }

  /**
   * Adapts a FenceListener to the engine's FenceCallback, forwarding only events whose fences and
   * scenes are also FenceRegion and AwarenessScene.
   */
  public final static class FenceListenerWrapper extends FenceCallback {
    public static transient volatile IpChange $ipChange;

    /**
     * One wrapper per listener, keyed by the listener's equals and hashCode, so repeated addFence
     * calls with one listener hand the engine the same callback.
     */
    private static final HashMap<FenceListener, FenceListenerWrapper> instances = new HashMap<>();

    private final FenceListener listener;

    private FenceListenerWrapper(FenceListener fenceListener) {
      this.listener = fenceListener;
    }

    public static FenceListenerWrapper of(FenceListener fenceListener) {
      return getOrCreate(fenceListener);
    }

    private static FenceListenerWrapper getOrCreate(FenceListener fenceListener) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        return (FenceListenerWrapper) ipChange.ipc$dispatch("b.(Ltb/ddz;)Lcom/taobao/location/service/LocationServiceHubImpl$a;", new Object[]{fenceListener});
      }
      // Lookup and insert happen under one lock, so two threads wrapping the same listener get the
      // same wrapper.
      synchronized (instances) {
        FenceListenerWrapper fenceListenerWrapper = instances.get(fenceListener);
        if (fenceListenerWrapper != null) {
          return fenceListenerWrapper;
        }
        FenceListenerWrapper created = new FenceListenerWrapper(fenceListener);
        instances.put(fenceListener, created);
        return created;
      }
    }

    @Override
    public void onFencesEntered(LinkedList<SpatialFence> linkedList) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Ljava/util/LinkedList;)V", new Object[]{this, linkedList});
      } else if (linkedList != null && !linkedList.isEmpty()) {
        // Each matching fence first gets its own onFenceEnter call, in list order, then one
        // onFencesEnter call receives all of them. For example, two FenceRegion fences plus one
        // other SpatialFence give two onFenceEnter calls and a two-element list. A list with no
        // matching fence still ends in onFencesEnter with an empty list; null or empty input calls
        // nothing.
        LinkedList regions = new LinkedList();
        Iterator<SpatialFence> it = linkedList.iterator();
        while (it.hasNext()) {
          SpatialFence next = it.next();
          if (next instanceof FenceRegion) {
            regions.addLast(next);
            this.listener.onFenceEnter((FenceRegion) next, null);
          }
        }
        this.listener.onFencesEnter((LinkedList<FenceRegion>) regions);
      }
    }

    @Override
    public void onFenceExited(SpatialFence spatialFence) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/spatial/fence/SpatialFence;)V", new Object[]{this, spatialFence});
      } else if (spatialFence != null && (spatialFence instanceof FenceRegion)) {
        // Null fences and fences that are not FenceRegion produce no callback; the second argument
        // passed on is null here.
        this.listener.onFenceExit((FenceRegion) spatialFence, null);
      }
    }

    @Override
    public void onSceneEntered(SpatialFence spatialFence, NearFieldScene scene) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/spatial/fence/SpatialFence;Lcom/tmall/wireless/spatial/fence/nearfield/b;)V", new Object[]{this, spatialFence, scene});
      } else if (spatialFence != null && scene != null && (spatialFence instanceof FenceRegion) && (scene instanceof AwarenessScene)) {
        // Both the fence and the scene must match their tb types, or the event is dropped without
        // a callback.
        this.listener.onSceneEnter((FenceRegion) spatialFence, (AwarenessScene) scene, null);
      }
    }

    @Override
    public void onSceneExited(SpatialFence spatialFence, NearFieldScene scene) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
        ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/spatial/fence/SpatialFence;Lcom/tmall/wireless/spatial/fence/nearfield/b;)V", new Object[]{this, spatialFence, scene});
      } else if (spatialFence != null && scene != null && (spatialFence instanceof FenceRegion) && (scene instanceof AwarenessScene)) {
        // Uses the same checks as onSceneEntered, but onSceneExit takes only the fence and the
        // scene.
        this.listener.onSceneExit((FenceRegion) spatialFence, (AwarenessScene) scene);
      }
    }
  }
}
