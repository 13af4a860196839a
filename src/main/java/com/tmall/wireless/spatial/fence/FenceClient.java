/*
 * Lets a caller build near-field scenes and fences, then start and stop them through the engine's
 * observer for each fence type. Scenes come from hotspot, sonic or beacon ids, and each kind is
 * allowed only when its config flag is on. Fences built by createNearFieldFence are recorded, and
 * only recorded fences can be started or stopped. startFence hands the fence to its observer,
 * attaches the arbiter as listener and may schedule an automatic stop. stopFence, the timed stop
 * and release all end in deactivateFence, and each fence's own lock serialises starting and
 * stopping it.
 */
package com.tmall.wireless.spatial.fence;

import android.content.Context;

import app.core.BeaconRequest;
import app.core.HotspotRequest;
import app.core.SonicRequest;

import com.tmall.wireless.spatial.SpatialComponent;
import com.tmall.wireless.spatial.SpatialHost;
import com.tmall.wireless.spatial.SpatialUtils;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldDevice;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldFenceWorker;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

/***
 * 使用空间子系统的客户端，定义了客户端的名称及围栏内容的工厂对象
 *
 */
public final class FenceClient extends SpatialComponent {
	
	/**
	 * Fences created by this client; membership in this set is what startFence and stopFence
	 * check.
	 */
	private final HashSet<SpatialFence> fences = new HashSet<SpatialFence>();
	// The delayed stop that belongs to the latest start of each fence.
	private final HashMap<SpatialFence, DelayedStop> delayedStops = new HashMap<SpatialFence, DelayedStop>();
	private final FenceFactory factory;
	
	public FenceClient(SpatialHost _host, String _tag, FenceFactory _factory) {
		super(_host, _tag);
		factory = _factory;
	}
	
	/***
	 * 根据hotspot创建场景
	 * @param _tag 场景名称
	 * @param _hotspot_id hotspot id
	 * @return 场景，参数无效或配置关闭时为null
	 */
	public final NearFieldScene createHotspotDevice(String _tag, String _hotspot_id) {
		if (SpatialUtils.isBlank(_hotspot_id) || SpatialUtils.isBlank(_hotspot_id)) {
			return null;
		}
		// Slot 5 is NFHotspotEnabled; when it is off, the attempt is logged and no scene is made.
		if (!getHost().getConfig().isReady(5)) {
			getHost().getLogger().format("SpatialFenceClient", "Hotspot disabled by config", _tag);
			return null;
		}
		NearFieldDevice _device = NearFieldFenceWorker.createDevice(new HotspotRequest(_hotspot_id));
		// Without a factory a plain NearFieldScene is built; with one, the factory's result is
		// returned as it is.
		return factory == null ? new NearFieldScene(_tag, _device) : factory.createNearFieldResult(_tag, _device);
	}
	
	/***
	 * 根据sonic创建场景
	 * @param _tag 场景名称
	 * @param _sonic_id sonic id
	 * @return 场景，参数无效或配置关闭时为null
	 */
	public final NearFieldScene createSonicDevice(String _tag, String _sonic_id) {
		if (SpatialUtils.isBlank(_sonic_id)) {
			return null;
		}		
		// Slot 3 is NFSonicEnabled.
		if (!getHost().getConfig().isReady(3)) {
			getHost().getLogger().format("SpatialFenceClient", "Sonic disabled by config", _tag);
			return null;
		}
		NearFieldDevice _device = NearFieldFenceWorker.createDevice(new SonicRequest(_sonic_id));
		return factory == null ? new NearFieldScene(_tag, _device) : factory.createNearFieldResult(_tag, _device);		
	}
	
	/***
	 * 根据beacon创建场景
	 * @param _tag 场景名称
	 * @param _beacon_id beacon id
	 * @param _beacon_uuid beacon uuid
	 * @param _beacon_extra 附加信息，可以为空
	 * @return 场景，参数无效或配置关闭时为null
	 */
	public final NearFieldScene createBeaconDevice(String _tag, String _beacon_id, String _beacon_uuid, String _beacon_extra) {
		if (SpatialUtils.isBlank(_beacon_id) || SpatialUtils.isBlank(_beacon_uuid)) {
			return null;
		}
		// Slot 4 is NFBeaconEnabled; the extra text, when it is not blank, becomes the beacon's
		// minor value.
		if (!getHost().getConfig().isReady(4)) {
			getHost().getLogger().format("SpatialFenceClient", "Beacon disabled by config", _tag);
			return null;
		}
		BeaconRequest _beacon = new BeaconRequest(_beacon_uuid, _beacon_id);
		if (!SpatialUtils.isBlank(_beacon_extra)) {
			_beacon.setMinor(_beacon_extra);
		}
		NearFieldDevice _device = NearFieldFenceWorker.createDevice(_beacon);
		return factory == null ? new NearFieldScene(_tag, _device) : factory.createNearFieldResult(_tag, _device);
	}
	
	/***
	 * 组成复杂的近场围栏
	 * @param _fence_tag 围栏名称
	 * @param _results 近场围栏的场景列表
	 * @param _count 近场围栏的计数
	 * @return 近场围栏，场景为空时为null
	 */
	public final NearFieldFence createNearFieldFence(String _fence_tag, HashSet<NearFieldScene> _results, int _count) {
		// A null or empty scene set is logged and yields null; a null from the factory is returned
		// without being recorded.
		if (_results == null || _results.isEmpty()) {
			getHost().getLogger().format("SpatialFenceClient", "Create NearFieldFence failed", "scenes not valid:" + _results);
			return null;
		}
		NearFieldFence _fence = factory == null ? new NearFieldFence(_fence_tag, _results, _count) : factory.createNearFieldFence(_fence_tag, _results, _count);
		if (_fence != null) {
			synchronized (fences) {
				fences.add(_fence);
			}
		}
		return _fence;
	}
	
	/***
	 * 开启客户端的空间围栏
	 * @param _ctx 开启空间围栏用到的context
	 * @param _fence 需要开启的空间围栏
	 * @param _retainer 接收围栏事件的仲裁者
	 * @param _duration 围栏生效的时长，大于500毫秒时到时自动停止
	 * @return 围栏是否已开启
	 */
	public final boolean startFence(Context _ctx, SpatialFence _fence, NearFieldArbiter _retainer, long _duration) {
		if (_ctx == null || _fence == null || _retainer == null) {
			return false;
		}
		synchronized (fences) {
			if (!fences.contains(_fence)) {
				return false;
			}
		}
		_fence.lock.lock();
		try {
			// A fence that is not STOPPED counts as already running: true is returned, and its
			// arbiter and timer are left unchanged.
			if (_fence.getState() != SpatialFence.State.STOPPED) {
				getHost().getLogger().format("SpatialFenceClient", "Fence is already started", _fence.fenceName);
				return true;
			}
			FenceObserver _observer = getHost().getFenceObserver(_fence.getType());
			// Returns false when no observer exists for the type or the observer declines; the
			// fence then stays STOPPED.
			if (_observer != null && _observer.onStartFence(_ctx, _fence)) {
				_fence.setState(SpatialFence.State.OUTSIDE);
				_fence.setListener(_retainer);
				// Durations of 500 ms or less mean no timed stop, but null is still stored, so a
				// stop scheduled by an earlier start is disowned. For example, start with 10000,
				// stop, then start with 0: the old task finds null in the map at ten seconds and
				// does nothing.
				DelayedStop _stop = _duration > 500 ? new DelayedStop(_fence) : null;
				synchronized (delayedStops) {
					delayedStops.put(_fence, _stop);
				}
				if (_stop != null) {
					_observer.getScheduler().postDelayed(_stop, _duration);
				}
				return true;
			}
		} finally {
			_fence.lock.unlock();
		}
		return false;
	}
	
	// 延迟的stop任务
	private final class DelayedStop implements Runnable {
		
		private final SpatialFence fence;
		
		private DelayedStop(SpatialFence _fence) {
			fence = _fence;
		}
		
		@Override
		public void run() {
			fence.lock.lock();
			try {
				synchronized (delayedStops) {
					// Only the stop that belongs to the latest start may act; an outdated one
					// returns without stopping.
					if (delayedStops.get(fence) != this) {
						return;
					}
				}
				// stopFence takes this fence's lock again while it is held here, so this path
				// relies on that lock being re-entrant.
				stopFence(fence);
			} finally {
				fence.lock.unlock();
			}
		}
		
	}
	
	/***
	 * 关闭client上的空间围栏
	 * @param _fence 需要关闭的空间围栏
	 */
	public final void stopFence(SpatialFence _fence) {
		if (_fence == null) {
			return;
		}
		synchronized (fences) {
			if (!fences.contains(_fence)) {
				return;
			}
		}
		_fence.lock.lock();
		try {
			// A fence that is already stopped is left alone, so a second stop does nothing.
			if (_fence.getState() == SpatialFence.State.STOPPED) {
				return;
			}
			deactivateFence(_fence);
		} finally {
			_fence.lock.unlock();
		}
	}

	@Override
	protected void onRelease() {
		// Deactivates every running fence of this client without taking the fences' own locks; it
		// runs on release() and again if the client is finalized.
		synchronized (fences) {
			for(SpatialFence _fence : fences) {
				if (_fence.getState() == SpatialFence.State.STOPPED) {
					continue;
				}
				deactivateFence(_fence);
			}
		}
	}
	
	// 关闭空间围栏
	private void deactivateFence(SpatialFence _fence) {
		// Marks the fence stopped and detaches the arbiter before telling the observer for its
		// type to stop it.
		_fence.setState(SpatialFence.State.STOPPED);
		_fence.setListener(null);
		getHost().getFenceObserver(_fence.getType()).onStopFence(_fence);
	}
	
}
