/*
 * ImageReader listener that hands each image-available notification, with its reader, to
 * Camera2Controller.onPreviewImageAvailable for the controller given at construction.
 */
package app.media;

import android.media.ImageReader;

public class ImageAvailableForwarder implements ImageReader.OnImageAvailableListener {
    private final Camera2Controller controller;

    public ImageAvailableForwarder(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Camera2Controller.onPreviewImageAvailable(this.controller, reader);
    }
}
