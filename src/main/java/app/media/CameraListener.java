/*
 * Holds the callback type that receives a camera once it has opened.
 */
package app.media;

import android.hardware.Camera;

public interface CameraListener {

	public interface CameraReadyCallback {
		void onCameraReady(Camera camera);
	}
}
