/*
 * Owns an EGL display, a config and an OpenGL ES 3 context. GL work runs on a render thread, and
 * other posted jobs run on a separate worker thread. The constructor starts both threads and
 * creates a 1x1 pbuffer as the default surface. It then queues a task that makes that surface
 * current, and createAndWait blocks up to 200 ms for this task. Surfaces are switched through
 * tasks posted to the render thread, and onRelease tears down the threads, surfaces and context.
 */
package app.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuviewx.Checks;
import com.taobao.gpuviewx.GPULog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class GLSurfaceContext extends RenderEngine implements EglSurfaceHolder.Factory {
	/**
	 * When a handler is set here, each method that checks it forwards its call through
	 * ipc$dispatch and skips its own body.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Shared by all instances, and each context draws two numbers: the first context's threads get
	 * suffixes 0 and 1, the second's 2 and 3.
	 */
	private static final AtomicInteger threadCounter = new AtomicInteger(0);
	public static final int[] contextAttributes = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE };
	private final EGLDisplay display;
	private final EGLConfig config;

	/**
	 * glThread serves runOnRenderThread and postDelayed, while renderThread serves post and the
	 * surface tasks.
	 */
	private final HandlerThread glThread;
	private final HandlerThread renderThread;

	private final Handler glHandler;
	private final Handler renderHandler;

	private final EglSurfaceHolder defaultSurface;
	private EglSurfaceHolder currentSurface;
	private EGLContext context;

	/**
	 * Volatile because posting threads read it; once it is true, the methods that test it stop
	 * doing work.
	 */
	private volatile boolean released = false;

	/**
	 * Serializes eglMakeCurrent and context rebuilds. Because the lock is reentrant,
	 * tryMakeCurrent can retry itself while still holding it.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	private GLSurfaceContext(EGLContext context, EGLDisplay display, EGLConfig config, Runnable initializer) {
		this.context = context;
		this.config = config;
		this.display = display;

		glThread = new HandlerThread("GPUViewWorkThread-" + threadCounter.getAndIncrement());
		glThread.start();
		glHandler = new Handler(glThread.getLooper());

		renderThread = new HandlerThread("GPUViewRenderThread-" + threadCounter.getAndIncrement());
		renderThread.start();
		renderHandler = new Handler(renderThread.getLooper());

		// display and config are assigned first because createPbufferSurface reads them.
		defaultSurface = createPbufferSurface(new Size3<>(1, 1));

		// This is the first message on the render handler, so the default surface is current
		// before any later posted work runs.
		renderHandler.post(new ContextInitTask(this, initializer));
	}

	/**
	 * If the default surface cannot be made current, initialize() is skipped, but the initializer
	 * still runs so that a createAndWait caller is released.
	 */
	public final void makeDefaultCurrent(Runnable initializer) {
		if (tryMakeCurrent(defaultSurface, true)) {
			currentSurface = defaultSurface;
			initialize();
		}
		if (null != initializer) {
			initializer.run();
		}
	}

	/**
	 * May return a context that is not yet initialized if 200 ms pass first; returns null if EGL
	 * setup failed.
	 */
	public static final GLSurfaceContext createAndWait() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (GLSurfaceContext) ipChange.ipc$dispatch("g.()Ltb/cid;", new Object[0]);
		}
		GLSurfaceContext context;

		// States: 0 means nobody is waiting yet, 1 means the caller is waiting, 2 means the
		// initializer finished.
		final AtomicInteger counter = new AtomicInteger(0);

		context = createContext(new WaitReleaser(counter));
		synchronized (counter) {
			// Case one: the render thread finished first, so getAndSet returns 2 and the caller
			// skips waiting. Case two: the caller arrives first, reads 0, stores 1 and waits;
			// notifyWaiter then sees 1, stores 2 and wakes it.
			if (null != context && 0 == counter.getAndSet(1)) {
				try {
					counter.wait(200);
				} catch (InterruptedException e) {
					GPULog.logError("GLSurfaceContext", new String[]{e.toString()});
				}
			}
		}

		return context;
	}

	/**
	 * Notifies only when a caller is already waiting; otherwise it records 2 so that the caller
	 * never starts waiting.
	 */
	public static final void notifyWaiter(AtomicInteger counter) {
		synchronized (counter) {
			if (1 == counter.getAndSet(2)) {
				counter.notify();
			}
		}
	}

	/**
	 * Each EGL step is gated on the result of Checks.checkTrue, and the first failing step makes
	 * the method return null.
	 */
	private static final GLSurfaceContext createContext(Runnable initializer) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (GLSurfaceContext) ipChange.ipc$dispatch("d.(Ljava/lang/Runnable;)Ltb/cid;", new Object[]{initializer});
		}
		boolean ret;
		EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

		ret = Checks.checkTrue(EGL14.EGL_NO_DISPLAY != display, "eglGetdisplay: " + GLUtils.getEGLErrorString(EGL14.eglGetError()));
		if (ret) {
			int[] versions = new int[2];
			ret = Checks.checkTrue(EGL14.eglInitialize(display, versions, 0, versions, 1), "eglInitialize failed : " + GLUtils.getEGLErrorString(EGL14.eglGetError()));
			if (ret) {
				int GLVersion = 3;
				EGLConfig config = chooseConfig(GLVersion, display);
				EGLContext context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
				ret = Checks.checkTrue(EGL14.EGL_NO_CONTEXT != context, "eglCreateContext failed : " + GLUtils.getEGLErrorString(EGL14.eglGetError()));
				if (ret) {
					return new GLSurfaceContext(context, display, config, initializer);
				}
			}
		}
		return null;
	}

	private static EGLConfig chooseConfig(int version, EGLDisplay display) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (EGLConfig) ipChange.ipc$dispatch("a.(ILandroid/opengl/EGLDisplay;)Landroid/opengl/EGLConfig;", new Object[]{new Integer(version), display});
		}
		// The EGL_NONE, 0 pair at indices 10 and 11 of these 13 entries is overwritten below, and
		// the last EGL_NONE remains as the terminator. For version 3, matching configs must
		// support both ES 3 and ES 2.
		int[] OPENGL3_BIT = { EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, version >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT : EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE, 0, EGL14.EGL_NONE };
		// 请求可录制的配置（EGL_RECORDABLE_ANDROID = 1）
		OPENGL3_BIT[OPENGL3_BIT.length - 3] = 0x3142;
		OPENGL3_BIT[OPENGL3_BIT.length - 2] = 1;

		// Only one slot is requested, so the first match in EGL's order is used.
		EGLConfig[] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		if (!EGL14.eglChooseConfig(display, OPENGL3_BIT, 0, configs, 0, configs.length, num_config, 0)) {
			GPULog.logInfo("GLSurfaceContext", new String[]{"unable to find RGB8888 / " + version + " EGLConfig"});
			return null;
		}
		return configs[0];
	}

	/**
	 * 创建指定大小的PbufferSurface
	 * @param size 需要创建的Surface的大小
	 * @return 创建失败时返回null
	 */
	public final EglSurfaceHolder createPbufferSurface(Size3<Integer> size) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (EglSurfaceHolder) ipChange.ipc$dispatch("b.(Ltb/cht;)Ltb/cib;", new Object[]{this, size});
		}
		boolean ret;
		int[] attrs = { EGL14.EGL_WIDTH, size.width, EGL14.EGL_HEIGHT, size.height, EGL14.EGL_NONE };
		EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config, attrs, 0);
		ret = Checks.checkTrue(EGL14.EGL_NO_SURFACE != surface, "eglCreatePbufferSurface:" + GLUtils.getEGLErrorString(EGL14.eglGetError()));
		if (ret) {
			return new EglSurfaceHolder(surface, size);
		}
		return null;
	}

	/**
	 * 为window创建窗口Surface并返回。
	 * @param window 绘制的目标Window，可以是Surface，可以是SurfaceTexture
	 * @param size   绘制的目标Window的大小
	 * @return 创建失败时返回null
	 */
	@Override
	public final EglSurfaceHolder create(final Object window, final Size3<Integer> size) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (EglSurfaceHolder) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/cht;)Ltb/cib;", new Object[]{this, window, size});
		}
		boolean ret;
		int[] attrs = { EGL14.EGL_NONE };
		// The given size is stored in the holder rather than queried from EGL, and makeCurrent
		// later reports it through onSizeChanged.
		EGLSurface surface = EGL14.eglCreateWindowSurface(display, config, window, attrs, 0);
		ret = Checks.checkTrue(EGL14.EGL_NO_SURFACE != surface, "eglCreateWindowSurface:" + GLUtils.getEGLErrorString(EGL14.eglGetError()));
		if (ret) {
			return new EglSurfaceHolder(surface, size);
		}
		return null;
	}

	/**
	 * Runs on the calling thread and does nothing after release.
	 */
	public final void destroySurface(final EglSurfaceHolder surface) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/cib;)V", new Object[]{this, surface});
			return;
		}

		if (!released) {
			surface.destroy(display);
		}
	}

	/**
	 * The callback runs on the render thread only after the surface is no longer current there.
	 * After release nothing is posted, so the callback never runs.
	 */
	public final void runWithSurface(final EglSurfaceHolder surface, final ResultCallback4<EglSurfaceHolder> callback) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/cib;Ltb/ciy;)V", new Object[]{this, surface, callback});
			return;
		}

		if (!released) {
			renderHandler.post(new SurfaceBindTask(this, surface, callback));
		}
	}

	/**
	 * A current surface is replaced by the default pbuffer, after the inherited destroy() runs. A
	 * surface that is not current goes straight to the callback.
	 */
	public final void bindSurfaceThenCallback(EglSurfaceHolder windowContext, ResultCallback4 callback) {
		if (currentSurface == windowContext) {
			destroy();
			tryMakeCurrent(defaultSurface, true);
			currentSurface = defaultSurface;
		}
		callback.onResult(windowContext);
	}

	/**
	 * 将WindowContext绑定到这个Context的线程里面
	 * @param surface WindowContext对象
	 */
	public final void postBindSurface(final EglSurfaceHolder surface) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("b.(Ltb/cib;)V", new Object[]{this, surface});
			return;
		}

		GPULog.logDebug("GLSurfaceContext", new Object[]{"postBindSurface", surface});
		if (!released) {
			renderHandler.post(new SurfaceMakeCurrentTask(this, surface));
		}
	}

	/**
	 * On failure the previously recorded surface stays current and no size change is reported.
	 */
	public final void makeCurrent(EglSurfaceHolder surface) {
		if (tryMakeCurrent(surface, true)) {
			currentSurface = surface;
			onSizeChanged(surface.size);
		}
	}

	/**
	 * 提交缓冲区，必须在POST的MAKE_CURRENT后
	 */
	public final void swapBuffers() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("h.()V", new Object[]{this});
			return;
		}

		if (!released) {
			EGL14.eglSwapBuffers(display, currentSurface.surface);
		}
	}

	/**
	 * Posted so that the timestamp applies on the render thread to the surface current there. It
	 * affects that surface's next eglSwapBuffers.
	 */
	public final void postPresentationTime(long nanoSecondsSinceEpoch) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(nanoSecondsSinceEpoch)});
		} else {
			this.renderHandler.post(new PresentationTimeTask(this, nanoSecondsSinceEpoch));
		}
	}

	public final void setPresentationTime(long nanoSecondsSinceEpoch) {
		EGLExt.eglPresentationTimeANDROID(display, currentSurface.surface, nanoSecondsSinceEpoch);
	}

	@Override
	public boolean post(final Runnable run) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Z", new Object[]{this, run});
		}

		// Returns Handler.post's own result, which is false once the render looper has quit.
		if (!released) {
			return renderHandler.post(run);
		}
		return false;
	}

	@Override
	public boolean runOnRenderThread(final Runnable run) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)Z", new Object[]{this, run});
		}

		if (!released) {
			// Goes to the worker handler, not the render thread, and reports true without checking
			// Handler.post's result.
			glHandler.post(run);
			return true;
		}
		return false;
	}

	@Override
	public boolean postDelayed(Runnable run, long delay) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;J)Z", new Object[]{this, run, new Long(delay)});
		}
		if (!released) {
			glHandler.postDelayed(run, delay);
			return true;
		}
		return false;
	}

	@Override
	public void onRelease() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("f.()V", new Object[]{this});
			return;
		}

		super.onRelease();
		// Set before the queues are cleared, so concurrent posts stop adding work.
		released = true;
		renderHandler.removeCallbacksAndMessages(null);
		// Detaches the context from the render thread so EGL can free it once destroyed below.
		renderHandler.post(new Runnable() {
			@Override
			public void run() {
				EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			}
		});
		// quitSafely still delivers messages already due, including the detach just posted, and
		// does not wait for the thread.
		renderThread.quitSafely();
		glHandler.removeCallbacksAndMessages(null);
		glThread.quitSafely();

		// The last current surface and the default surface are destroyed here, and the context is
		// destroyed on the calling thread.
		if (null != context) {
			// When the default surface is also current, it is destroyed once, through
			// currentSurface.
			if (null != defaultSurface && defaultSurface != currentSurface) {
				defaultSurface.destroy(display);
			}
			if (null != currentSurface) {
				currentSurface.destroy(display);
				currentSurface = null;
			}

			EGL14.eglDestroyContext(display, context);
		}
	}

	@Override
	public void flush() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("e.()V", new Object[]{this});
			return;
		}

		// Leaves depth testing and face culling off and blending on for the draws that follow.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_BLEND);
	}

	/**
	 * Returns true only when eglMakeCurrent succeeds; a null surface returns false without calling
	 * EGL.
	 */
	private boolean tryMakeCurrent(EglSurfaceHolder surface, boolean recreateWhenFail) {
		boolean ret = false;
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ret = (Boolean) ipChange.ipc$dispatch("a.(Ltb/cib;Z)Z", new Object[]{this, surface, new Boolean(recreateWhenFail)});

		} else if (null != surface) {
			final ReentrantLock lock = this.lock;
			try {
				lock.lock();

				if (!EGL14.eglMakeCurrent(display, surface.surface, surface.surface, context)) {
					// Only a lost context is rebuilt, and only on the first attempt; any other
					// failure is reported and the method returns false.
					if (recreateWhenFail && EGL14.eglGetError() == EGL14.EGL_CONTEXT_LOST) {
						// 上下文丢失时，自动重建上下文。
						EGL14.eglDestroyContext(display, context);
						// The new context shares with none, so GL objects from the lost context
						// are not carried over.
						context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
						// This branch is taken when the rebuild produced no context.
						if (!Checks.checkTrue(EGL14.EGL_NO_CONTEXT != context, "eglCreateContext failed : " + GLUtils.getEGLErrorString(EGL14.eglGetError()))) {
							return false;
						}
						// Retries once with recreateWhenFail false, so a second loss cannot
						// recurse again.
						return tryMakeCurrent(surface, false);
					} else {
						Checks.reportIllegal("eglMakeCurrent failed : " + GLUtils.getEGLErrorString(EGL14.eglGetError()));
					}
				} else {
					ret = true;
				}
			} finally {
				lock.unlock();
			}
		}
		return ret;
	}

	// 按方法签名的哈希分派补丁中的super调用（95609325对应"f.()V"）
	public static Object ipc$super(GLSurfaceContext glContext, String name, Object... args) throws InstantReloadException {
		// Any other name throws InstantReloadException carrying the name and its hash.
		switch (name.hashCode()) {
			case 95609325:
				glContext.super$onRelease();
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						name, Integer.valueOf(name.hashCode()), "tb/cid"));
		}
	}

	/**
	 * Lets the static ipc$super reach the superclass onRelease, which a static method cannot call
	 * through super.
	 */
	private void super$onRelease() {
		super.onRelease();
	}
}
