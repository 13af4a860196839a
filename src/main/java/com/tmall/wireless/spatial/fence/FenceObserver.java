/*
 * Base for the workers the engine registers, one per fence type. Subclasses implement start and
 * stop, and report fence changes through the notify methods. These update the fence state and pass
 * the event on to the NearFieldArbiter that FenceClient.startFence set as listener. They must run
 * only while the fence is started, because stopping clears that listener.
 */
package com.tmall.wireless.spatial.fence;

import android.content.Context;

import app.core.NearFieldListener;
import app.core.TaskExecutor5;

import com.tmall.wireless.spatial.SpatialHost;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldDevice;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

/***
 * 空间围栏感知执行的父类
 */
public abstract class FenceObserver<F extends SpatialFence> {
	
	private final SpatialHost engine;
	private final TaskExecutor5 scheduler;
	private final NearFieldListener beaconReporter;
	
	public FenceObserver(SpatialHost _host, NearFieldListener _observer, TaskExecutor5 _scheduler) {
		engine = _host;
		scheduler = _scheduler;
		beaconReporter = _observer;
	}
	
	/***
	 * 执行开始围栏动作
	 * @param _ctx
	 * @param _fence
	 * @return 是否开始成功
	 */
	public abstract boolean onStartFence(Context _ctx, F _fence);
	/***
	 * 执行停止围栏动作
	 * @param _fence
	 */
	public abstract void onStopFence(F _fence);	
	
	protected final void notifyEntered(SpatialFence _fence) {
		// Entering moves the fence to INSIDE before arbitration, so the arbiter sees the new
		// state.
		_fence.setState(SpatialFence.State.INSIDE);
		((NearFieldArbiter) _fence.getListener()).arbitrate(this, _fence);
	}
	
	protected final void notifyDeviceFound(SpatialFence _fence, NearFieldScene _scene) {
		((NearFieldArbiter) _fence.getListener()).notifyDeviceFound(this, _fence, _scene);	
		// Separately report iBeacon.
		if ((beaconReporter != null) && (_scene.getDeviceType2() == NearFieldDevice.Type.IBEACON) && getEngine().getConfig().isReady(6)) {
			beaconReporter.onTrigger(_scene);
		}
	}
	
	protected final void notifyExited(SpatialFence _fence) {
		// An exit returns the fence to OUTSIDE, and the arbiter reports it to the subclass as
		// started again.
		_fence.setState(SpatialFence.State.OUTSIDE);
		((NearFieldArbiter) _fence.getListener()).restartFence(this, _fence);
	}
	
	protected final void notifyDeviceLost(SpatialFence _fence, NearFieldScene _scene) {
		((NearFieldArbiter) _fence.getListener()).notifyDeviceLost(this, _fence, _scene);
	}
	
	public final SpatialHost getEngine() {
		return engine;
	}	
	
	public final TaskExecutor5 getScheduler() {
		return scheduler;
	}
	
}
