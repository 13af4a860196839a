/*
 * A process-wide singleton that holds the Application and an ImageTaskRegistry and runs one-time
 * render setup. setApplication must come before initialize, which dereferences the application.
 * initialize sets up platform views and fonts and asks WXRenderUI to ensure its own init. It also
 * registers a lifecycle observer for activity and component callbacks, and initialized takes the
 * WXRenderUI result.
 */
package app.media;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;

/**
 * 渲染环境全局管理器
 */
public class RenderEnvironment {

	public transient static volatile IpChange $ipChange;

	private static volatile RenderEnvironment instance;
	private Application application;
	private ImageTaskRegistry listener;
	private ActivityLifecycleObserver lifecycleCallbacks = new ActivityLifecycleObserver();
	private boolean initStarted = false;
	private boolean initialized;

	private RenderEnvironment() {}

	public static RenderEnvironment getInstance() {
		if (instance == null) {
			synchronized (RenderEnvironment.class) {
				if (instance == null) {
					instance = new RenderEnvironment();
				}
			}
		}
		return instance;
	}

	public Application getApplication() {
		return application;
	}

	public RenderEnvironment setApplication(Application application) {
		this.application = application;
		return this;
	}

	public ImageTaskRegistry getListener() {
		return listener;
	}

	public RenderEnvironment setListener(ImageTaskRegistry listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 初始化环境
	 */
	public synchronized void initialize() {
		if (!initialized) {
			// initStarted blocks a second attempt even when the first left initialized false. A
			// failed WXRenderUI init is therefore never retried, and ensureInitialized keeps
			// returning false.
			if (initStarted) {
				return;
			}

			initStarted = true;

			PlatformViewFactory.init();
			FontManager.getInstance(getApplication());


			boolean ensureInit = WXRenderUI.getInstance().ensureInit();

			// Unregistering first stops the same observer from being registered twice.
			application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
			application.unregisterComponentCallbacks(lifecycleCallbacks);

			application.registerComponentCallbacks(lifecycleCallbacks);
			application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

			initialized = ensureInit;
		}
	}

	/**
	 * 确保已经初始化
	 * 如果还没有初始化,就初始化一次
	 * @return boolean
	 */
	public boolean ensureInitialized() {
		if (!initialized) {
			initialize();
		}
		return initialized;
	}

	/**
	 * 是否已经初始化
	 * @return boolean
	 */
	public boolean isInitialized() {
		return initialized;
	}
}
