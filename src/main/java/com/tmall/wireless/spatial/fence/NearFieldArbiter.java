/*
 * Decides how near-field fence entries reach a subclass. An entry is delivered at once when the
 * fence is not near-field, when it is the only attached fence, or when it opens a batch with a
 * value above the configured threshold. Otherwise it joins a pending batch, which a single flush
 * task, rescheduled on each entry, delivers in sorted order. Found, lost and exit events are
 * passed on directly.
 */
package com.tmall.wireless.spatial.fence;

import app.core.TaskExecutor5;

import com.tmall.wireless.spatial.fence.nearfield.NearFieldFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

/***
 * 近场围栏事件的仲裁者
 *
 */
public abstract class NearFieldArbiter implements FenceListener {
	
	/**
	 * Near-field fences reported through onAttached and onDetached; only the size of this set is
	 * used, to detect a lone fence.
	 */
	private final HashSet<NearFieldFence> activeFences = new HashSet<NearFieldFence>();
	private long lastBatchTime = 0;
	public final void onAttached(SpatialFence _fence) {
		if (_fence.getType() == SpatialFence.Type.NEARFIELD_FENCE) {
			synchronized (activeFences) {
				activeFences.add((NearFieldFence) _fence);
			}
		}
	}
	
	public final void onDetached(SpatialFence _fence) {
		if (_fence.getType() == SpatialFence.Type.NEARFIELD_FENCE) {
			synchronized (activeFences) {
				activeFences.remove(_fence);
			}
		}
	}
	
	private final LinkedList<NearFieldFence> pendingFences = new LinkedList<NearFieldFence>();
	
	final void arbitrate(FenceObserver _observer, SpatialFence _fence) {
		if (_fence.getType() == SpatialFence.Type.NEARFIELD_FENCE) {
			NearFieldFence _fence2 = (NearFieldFence)_fence;
			boolean _only_one;
			synchronized (activeFences) {
				// With exactly one attached fence there is nothing to compare, so the entry is
				// delivered immediately.
				_only_one = activeFences.size() == 1;
				if (_only_one) {
					_observer.getEngine().getLogger().format("SpatialFenceObserver", "arbitrate break by only one fences.");
				}
			}
			if (_only_one) {
				onFencesFlushed(new LinkedList<SpatialFence>(Arrays.asList(_fence)));
				return;
			}
			boolean _above_threshold;
			synchronized (pendingFences) {
				long _dynamic_threshold = _observer.getEngine().getConfig().getDelay(13);
				// Only a fence that would start a new batch can skip it. With the default
				// threshold 65 (config slot 13), a first fence reporting 70 is delivered alone and
				// one reporting 60 is queued.
				_above_threshold = pendingFences.isEmpty() && _fence2.getDeviceType() > _dynamic_threshold;
				if (_above_threshold) {
					_observer.getEngine().getLogger().format("SpatialFenceObserver", "arbitrate break by the intensity of first fence is > " + _dynamic_threshold + ", va = " + _fence2.getDeviceType());
				}
			}
			if (_above_threshold) {
				onFencesFlushed(new LinkedList<SpatialFence>(Arrays.asList(_fence)));
				return;
			}
			_observer.getEngine().getLogger().format("SpatialFenceObserver", "do arbitrate for " + _fence2.fenceName + ":" + _fence2.getDeviceType());
			enqueue(_fence2, _observer.getScheduler());			
		} else {
			_observer.getEngine().getLogger().format("SpatialFenceObserver", "arbitrate break by invalid fence type.");
			onFencesFlushed(new LinkedList<SpatialFence>(Arrays.asList(_fence)));
		}
	}
	
	final void restartFence(FenceObserver _observer, SpatialFence _fence) {
		onFenceStarted(_fence);
	}
	
	final void notifyDeviceFound(FenceObserver _observer, SpatialFence _fence, NearFieldScene _result) {
		onDeviceFound(_fence, _result);
	}
	
	final void notifyDeviceLost(FenceObserver _observer, SpatialFence _fence, NearFieldScene _result) {
		onDeviceLost(_fence, _result);
	}
	
	private void enqueue(NearFieldFence _fence, TaskExecutor5 _executor) {
		boolean _empty;
		synchronized (pendingFences) {
			_empty = pendingFences.isEmpty();
			if (_empty) {
				lastBatchTime = System.currentTimeMillis();
			}
			pendingFences.addLast(_fence);
		}
		
		final Runnable _task = flushTask;			
		// With the engine's scheduler, post cancels any queued flush, so each new entry pushes the
		// flush back instead of adding another run.
		_executor.post(_task);
		// While the batch is at most 6000 ms old, the flush waits 3000 ms; after that it runs at
		// once. Entries at 0, 2.5 and 5 s delay the flush to 8 s, but an entry at 6.5 s flushes
		// immediately.
		long _delay = System.currentTimeMillis() - lastBatchTime > 6000 ? 0 : 3000;
		_executor.postDelayed(_task, _delay);
	}
	
	private final Runnable flushTask = new Runnable() {
		@Override
		public void run() {
			synchronized (pendingFences) {
				LinkedList<SpatialFence> _contexts = new LinkedList<SpatialFence>();	
				// The subclass receives the batch in NearFieldFence.COMPARATOR order while the
				// queue lock is held; the queue and batch time are then reset. A fence that
				// entered twice appears twice.
				Collections.sort(pendingFences, NearFieldFence.COMPARATOR);
				for (NearFieldFence _fence : pendingFences) {
					_contexts.addLast(_fence);
				}
				onFencesFlushed(_contexts);
				lastBatchTime = 0;
				pendingFences.clear();
			}
		}
	};
	
	protected abstract void onFencesFlushed(LinkedList<SpatialFence> _fences);
	protected abstract void onFenceStarted(SpatialFence _fence);
	protected abstract void onDeviceFound(SpatialFence _fence, NearFieldScene _result);
	protected abstract void onDeviceLost(SpatialFence _fence, NearFieldScene _result);
	
}
