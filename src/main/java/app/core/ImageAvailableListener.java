/*
 * Adapter that forwards each ImageReader image-available callback, with the same reader, to the
 * Camera2Controller given at construction. When the static $ipChange is set, the call goes to it
 * and the owner is not called.
 */
package app.core;

import android.media.ImageReader;

import com.android.alibaba.ip.runtime.IpChange;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

    public static transient volatile IpChange $ipChange;

    private final Camera2Controller owner;

    public ImageAvailableListener(Camera2Controller owner) {
        this.owner = owner;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onImageAvailable.(Landroid/media/ImageReader;)V", new Object[]{this, reader});
            return;
        }
        owner.onImageAvailable(reader);
    }

}
