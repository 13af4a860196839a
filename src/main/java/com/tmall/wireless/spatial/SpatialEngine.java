/*
 * Builds the single spatial engine and wires its parts together. The constructor picks or creates
 * a worker Handler and wraps it in a HandlerScheduler. It then creates an EngineHost, which loads
 * the configuration, and registers one FenceObserver for each fence type. FenceClients created
 * here share that host, so they read the same config and find the same observers through
 * getFenceObserver. setActive runs whatever start or end tasks were registered on the host, and
 * observers and arbiters post their delayed work through the scheduler.
 */
package com.tmall.wireless.spatial;

import android.os.Handler;
import android.os.HandlerThread;

import app.core.GeoFenceChecker;
import app.core.NearFieldIndicator;
import app.core.NearFieldListener;
import app.core.TaskExecutor5;
import app.core.TextConverter;

import com.tmall.wireless.spatial.fence.FenceClient;
import com.tmall.wireless.spatial.fence.FenceFactory;
import com.tmall.wireless.spatial.fence.FenceObserver;
import com.tmall.wireless.spatial.fence.SpatialFence;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldFenceWorker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/***
 * 用来初始化整个空间子系统的入口类
 *
 */
public final class SpatialEngine {
	
	// 单例空间子系统
	private static SpatialEngine instance;
	
	/**
	 * Holds one observer per fence type and is filled only in the constructor; getFenceObserver
	 * returns null for a type with no entry.
	 */
	private final HashMap<SpatialFence.Type, FenceObserver> fenceObservers = new HashMap<SpatialFence.Type, FenceObserver>();
	
	private final EngineHost engineHost;
	
	private HandlerThread workThread;
	
	private final TaskExecutor5 scheduler;
	
	/**
	 * Clients are held weakly so this list does not keep them reachable; a client that is
	 * collected can be finalized, which releases its fences.
	 */
	private final LinkedList<WeakReference<SpatialComponent>> clients = new LinkedList<WeakReference<SpatialComponent>>();
	
	// 单例方式初始化
	private SpatialEngine(TextConverter _config, NearFieldIndicator _indicator, NearFieldListener _observer, Handler _scheduler) {
		// With no caller Handler, a dedicated HandlerThread is started and its looper runs all
		// scheduled work; workThread stays null when the caller supplies the Handler.
		if (_scheduler == null) {
			workThread = new HandlerThread("SpatialEngine Work Thread");
			workThread.start();
			_scheduler = new Handler(workThread.getLooper());
		} else {
			workThread = null;
		}
		
		scheduler = new HandlerScheduler(_scheduler);
		engineHost = new EngineHost(_config, _indicator);
		// Forces a synchronous config load before the observers are created.
		engineHost.refreshConfig();
		fenceObservers.put(SpatialFence.Type.NEARFIELD_FENCE, new NearFieldFenceWorker(engineHost, _observer, scheduler));
		fenceObservers.put(SpatialFence.Type.GEO_FENCE, new GeoFenceChecker(engineHost, _observer, scheduler));
	}
	
	/***
	 * 创建空间子系统，只在第一次调用时生效
	 * @param _config 初始化空间子系统参数配置，可以为null
	 * @param _indicator 近场指示器
	 * @param _observer 近场事件的监听者
	 * @param _scheduler 执行任务的Handler，为null时创建工作线程
	 * @return 空间子系统
	 */
	public static SpatialEngine getInstance(TextConverter _config, NearFieldIndicator _indicator, NearFieldListener _observer, Handler _scheduler) {
		synchronized (SpatialEngine.class) {
			// Only the first call builds the engine; later calls return that engine and ignore all
			// their arguments, including a different Handler.
			if (instance == null) {
				instance = new SpatialEngine(_config, _indicator, _observer, _scheduler);
			}
		}
		return instance;
	}
	
	//创建一个空间子系统客户端，定义客户端的标签和围栏工厂，标签为空白时返回null
	public final FenceClient createFenceClient(String _tag, FenceFactory _fence_factory) {
		// A blank tag (null, empty or only whitespace) yields null and nothing is registered;
		// otherwise config is reloaded synchronously on the caller's thread before the client is
		// tracked.
		final FenceClient _client = SpatialUtils.isBlank(_tag) ? null : new FenceClient(engineHost, _tag, _fence_factory);
		if (_client != null) {
			engineHost.refreshConfig();
			synchronized (clients) {
				clients.addLast(new WeakReference<SpatialComponent>(_client));
			}		
		}
		return _client;
	}
	
	//启用或关闭空间子系统
	public final void setActive(boolean _active) {
		// Tasks run synchronously on the calling thread while the lock on their set is held.
		if (_active) {
			engineHost.runStartTasks();
		} else {
			engineHost.runEndTasks();
		}
	}
	
	private class EngineHost extends SpatialHost {
		
		private EngineHost(TextConverter _config, NearFieldIndicator _indicator) {
			super(_config, _indicator);
		}
		
		private void runStartTasks() {
			synchronized (startTasks) {
				for(Runnable _task : startTasks) {
					_task.run();
				}
			}
		}
		
		private void runEndTasks() {
			synchronized (endTasks) {
				for (Runnable _task : endTasks) {
					_task.run();
				}
			}
		}
		
		@Override
		public <T extends SpatialFence> FenceObserver<T> getFenceObserver(SpatialFence.Type _fence_type) {
			FenceObserver _observer = fenceObservers.get(_fence_type);
			return (_observer == null) ? null : _observer;
		}
		
		// 增加启用时执行的任务
		@Override
		public void addStartTask(Runnable _task) {
			// Tasks live in a HashSet, so adding the same Runnable twice keeps one copy, and the
			// order in which tasks run is not defined.
			synchronized (startTasks) {
				startTasks.add(_task);
			}
		}
		
		private final HashSet<Runnable> startTasks = new HashSet<Runnable>();
		
		// 增加关闭时执行的任务
		@Override
		public void addEndTask(Runnable _task) {
			synchronized (endTasks) {
				endTasks.add(_task);
			}
		}
		
		private final HashSet<Runnable> endTasks = new HashSet<Runnable>();
		
	}
	
	private class HandlerScheduler implements TaskExecutor5 {

		private final Handler handler;
		
		private HandlerScheduler(Handler _handler) {
			handler = _handler;
		}
		
		// 移除排队中的任务，为null时移除全部
		@Override
		public void post(Runnable _task) {
			// This implementation never enqueues anything. A null task clears every pending
			// callback and message on the handler; otherwise only queued copies of that Runnable
			// are removed. NearFieldArbiter uses this to cancel its flush before scheduling it
			// again.
			if (_task == null) {
				handler.removeCallbacks(null, null);
			} else {
				handler.removeCallbacks(_task);
			}
		}

		@Override
		public void postDelayed(Runnable _task, long _delay) {
			// Delays below 5 ms are posted straight away: 0 or 3 goes through post, while 3000
			// waits three seconds.
			if (_delay < 5) {
				handler.post(_task);
			} else {
				handler.postDelayed(_task, _delay);
			}
		}

		@Override
		public Handler getHandler() {
			return handler;
		}
		
	}
	
}
