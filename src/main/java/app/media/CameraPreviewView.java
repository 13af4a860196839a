/*
 * Pairs a CameraManager2 with a SurfaceView so a caller can attach, start, stop and release a
 * camera preview. The surface callback tracks whether the surface exists and requests a preview as
 * soon as it is created. Camera open and close events are passed to an outer listener, and each
 * preview frame is fanned out to the registered frame callbacks. start opens the camera
 * asynchronously and asks for a preview, which CameraManager2 keeps retrying until the camera
 * exists. When $ipChange is set, the methods hand off to ipc$dispatch.
 */
package app.media;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 封装CameraWrapper，提供给上层使用
 */
public class CameraPreviewView implements PreviewController {

	public static transient volatile IpChange $ipChange;
	/**
	 * Surface是否就绪
	 */
	private boolean surfaceReady = false;
	/**
	 * Surface的一些事件回调
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			IpChange ipChange = $ipChange;
			if (ipChange == null || !(ipChange instanceof IpChange)) {
				// A created surface is the earliest point the holder can be handed to the camera.
				// Requesting the preview here covers a start() that ran before the surface
				// existed.
				surfaceReady = true;
				resume();
			} else {
				ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			IpChange ipChange = $ipChange;
			// Size changes trigger nothing here; only the dispatch hook receives them.
			if (ipChange != null && (ipChange instanceof IpChange)) {
				ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, holder, new Integer(format), new Integer(width), new Integer(height)});
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			IpChange ipChange = $ipChange;
			if (ipChange == null || !(ipChange instanceof IpChange)) {
				// Only the flag is cleared; the camera and its preview are not stopped here.
				surfaceReady = false;
			} else {
				ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
			}
		}
	};

	/**
	 * Context
	 */
	private final Context context;

	/**
	 * 管理Camera
	 */
	private CameraManager2 cameraController;

	/**
	 * 用于作为Camera取景画面的容器
	 */
	private SurfaceView surfaceView;

	/**
	 * Camera的回调
	 */
	private CameraWrapper.CameraStateListener listener;

	/**
	 * 用于外界依赖的容器，用于添加该View
	 */
	private FrameLayout container;

	/**
	 * 当前camera是否正忙
	 */
	private boolean frameBusy;

	/**
	 * 扫码回调接口
	 */
	private ArrayList<FrameCallback> frameCallbacks = new ArrayList<>();

	/**
	 * The surface callback is registered once here, and start registers it again while the surface
	 * is not ready.
	 */
	public CameraPreviewView(Context context) {
		this.context = context;

		cameraController = new CameraManager2(context);

		cameraController.setListener(new CameraWrapper.CameraStateListener() {
			@Override
			public void onOpened(int previewWidth, int previewHeight) {
				IpChange ipChange = $ipChange;
				if (ipChange == null || !(ipChange instanceof IpChange)) {
					// Both a successful and a failed open clear frameBusy.
					frameBusy = false;
					if (listener != null) {
						listener.onOpened(previewWidth, previewHeight);
					}
				} else {
					ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(previewWidth), new Integer(previewHeight)});
				}
			}

			@Override
			public void onClosed() {
				IpChange ipChange = $ipChange;
				if (ipChange == null || !(ipChange instanceof IpChange)) {
					if (listener != null) {
						listener.onClosed();
					}
				} else {
					ipChange.ipc$dispatch("a.()V", new Object[]{this});
				}
			}

			@Override
			public void onOpenFailed() {
				IpChange ipChange = $ipChange;
				if (ipChange == null || !(ipChange instanceof IpChange)) {
					frameBusy = false;
					if (listener != null) {
						listener.onOpenFailed();
					}
				} else {
					ipChange.ipc$dispatch("b.()V", new Object[]{this});
				}
			}
		});

		// The manager gets one frame listener, which forwards each frame to every callback in
		// frameCallbacks in the order they were added. The null check covers frames that arrive
		// after release has set the list to null.
		cameraController.setFrameListener(false, new FrameCallback() {
			@Override
			public void onFrame(byte[] rawData, Camera camera, boolean fromPreview) {
				IpChange ipChange = $ipChange;
				if (ipChange == null || !(ipChange instanceof IpChange)) {
					if (frameCallbacks != null && frameCallbacks.size() > 0) {
						for (FrameCallback callback : frameCallbacks) {
							callback.onFrame(rawData, camera, fromPreview);
						}
					}
				} else {
					ipChange.ipc$dispatch("a.([BLandroid/hardware/Camera;Z)V", new Object[]{this, rawData, camera, new Boolean(fromPreview)});
				}
			}
		});

		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(surfaceCallback);
	}

	/**
	 * 开始
	 */
	@Override
	public void start() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Opening is asynchronous, so resume() below may run before the camera exists.
			// CameraManager2 then retries until the camera appears or its retry count runs out.
			cameraController.openCameraAsync();
			if (!surfaceReady) {
				SurfaceHolder holder = surfaceView.getHolder();
				holder.addCallback(surfaceCallback);
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
			resume();
		} else {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
		}
	}

	/**
	 * 停止
	 */
	@Override
	public void stop() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Only the camera is closed; the surface, callbacks and listener stay, so start can
			// reopen it.
			cameraController.closeCameraAsync();
		} else {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
		}
	}

	/**
	 * 释放
	 */
	@Override
	public void release() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// After this, frames reach no callback until addFrameListener rebuilds the list.
			cameraController.release();
			frameCallbacks.clear();
			frameCallbacks = null;
			listener = null;
		} else {
			ipChange.ipc$dispatch("c.()V", new Object[]{this});
		}
	}

	/**
	 * 刷新Camera
	 */
	@Override
	public void refresh() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// This is the same open call start makes, but it does not request a preview.
			cameraController.openCameraAsync();
		} else {
			ipChange.ipc$dispatch("d.()V", new Object[]{this});
		}
	}


	/**
	 * 设置镜像
	 */
	@Override
	public void setMirror(boolean mirror) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Mirroring is applied by reopening the camera with the flag, not by transforming the
			// view.
			cameraController.openCameraAsync(mirror);
		} else {
			ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(mirror)});
		}
	}

	/**
	 * 将此View添加进一个容器中，容器将会填充满
	 */
	@Override
	public void attachTo(FrameLayout container) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			this.container = container;
			// The SurfaceView fills the container. Adding it to another container while it still
			// has a parent throws, because an Android view can have only one parent.
			container.addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			ipChange.ipc$dispatch("a.(Landroid/widget/FrameLayout;)V", new Object[]{this, container});
		}
	}

	/**
	 * 开始预览
	 */
	@Override
	public void resume() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			try {
				// Exceptions are only printed. The actual preview start happens later on the
				// camera handler.
				cameraController.startPreview(surfaceView.getHolder());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ipChange.ipc$dispatch("e.()V", new Object[]{this});
		}
	}

	/**
	 * 添加扫码帧数据callback
	 */
	@Override
	public void addFrameListener(FrameCallback callback) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			if (frameCallbacks == null) {
				frameCallbacks = new ArrayList<>();
			}
			// Duplicates are not filtered, so a callback added twice receives each frame twice.
			frameCallbacks.add(callback);
		} else {
			ipChange.ipc$dispatch("a.(Ltb/bld;)V", new Object[]{this, callback});
		}
	}

	/**
	 * 设置预览流回调
	 */
	@Override
	public void setPreviewListener(CameraWrapper.PendingTask task) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// The task is queued on the manager, not run immediately.
			cameraController.queueTask(task);
		} else {
			ipChange.ipc$dispatch("a.(Ltb/bky$b;)V", new Object[]{this, task});
		}
	}

	/**
	 * 获取{@link Camera}
	 */
	@Override
	public Camera getCamera() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			return cameraController.getCamera();
		} else {
			return (Camera) ipChange.ipc$dispatch("f.()Landroid/hardware/Camera;", new Object[]{this});
		}
	}

	/**
	 * 判断Camera是否已就绪，供外部判断
	 */
	@Override
	public boolean isCameraReady() {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Ready only means the manager holds a Camera object, not that a preview is running.
			return cameraController.getCamera() != null;
		} else {
			return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
		}
	}
}
