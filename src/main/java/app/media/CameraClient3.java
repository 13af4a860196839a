/*
 * Camera client marker type that exposes preview settings, takes an orientation and has a
 * deprecated close.
 */
package app.media;

import com.taobao.tixel.api.android.camera.PreviewReceiver;

public interface CameraClient3 extends Marker {
    PreviewReceiver getSettings();

    void setOrientation(int orientation);

    @Deprecated
    void close();
}
