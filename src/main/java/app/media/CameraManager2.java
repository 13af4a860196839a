/*
 * Extends CameraWrapper to start the camera preview on the wrapper's camera handler, retrying
 * while the camera is not open yet. startPreview only posts the work. tryStartPreview runs later
 * on that handler and polls the camera field, sleeping previewRetryInterval between tries. When
 * $ipChange is set, both methods hand off to ipc$dispatch.
 */
package app.media;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public class CameraManager2 extends CameraWrapper {

	public static transient volatile IpChange $ipChange;

	public void startPreview(final SurfaceHolder holder) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			// Posting keeps the blocking retry loop off the caller's thread.
			cameraHandler.post(new SafeTask() {
				@Override
				public void execute() {
					IpChange ipChange = $ipChange;
					if (ipChange == null || !(ipChange instanceof IpChange)) {
						tryStartPreview(holder);
					} else {
						ipChange.ipc$dispatch("a.()V", new Object[]{this});
					}
				}
			});
		} else {
			ipChange.ipc$dispatch("a.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
		}
	}

	/**
	 * Synchronized on this instance, so concurrent calls run one after another. It returns on the
	 * first successful setPreviewDisplay plus startPreview. A null camera or an exception leads to
	 * a sleep and another try. With previewRetryCount 3 there are 4 attempts, then the loop ends
	 * without any failure signal.
	 */
	private synchronized void tryStartPreview(SurfaceHolder holder) {
		IpChange ipChange = $ipChange;
		if (ipChange == null || !(ipChange instanceof IpChange)) {
			int tryCount = 0;
			while (true) {
				Log.e("scan_camera", ">>>>>>>>>startPreview...");
				Camera camera = this.camera;
				if (camera != null) {
					Log.e("scan_camera", "startPreview and camera not null");
					try {
						camera.setPreviewDisplay(holder);
						camera.startPreview();
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					Log.e("scan_camera", "wait a mount retry startPreview");
					Thread.sleep(previewRetryInterval);
				} catch (InterruptedException ignored) {
				}
				// The sleep also happens after the last failed attempt, before the count check
				// ends the loop.
				tryCount++;
				if (tryCount > previewRetryCount) {
					break;
				}
			}
		} else {
			ipChange.ipc$dispatch("b.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
		}
	}

	public CameraManager2(Context context) {
		super(context);
	}
}
