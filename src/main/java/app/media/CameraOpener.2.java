package app.media;

import android.hardware.Camera;

public interface CameraOpener {
    public interface OpenListener {
        void onFailure();

        void onOpened(Camera camera);
    }
}
