package io.flutter.plugin.external_adapter_image;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The host's image loader that Flutter's image requests go to (written from its caller
 * ExternalAdapterImageBridge): a request for a url at a target size, with headers and options,
 * answered through the response with the image (its bitmap or an animation's frames); a request
 * can be cancelled.
 */
public interface ExternalAdapterImageProvider {

    Request request(String url, int targetWidth, int targetHeight, Map<String, String> headers,
            Map<String, String> options, Response response);

    interface Request {
        void cancel();
    }

    interface Response {
        void finish(Image image);
    }

    interface Image {
        Bitmap getBitmap();

        Bitmap[] getBitmaps();

        int getBitmapCount();

        int getFrameCount();

        double getDuration();

        boolean isSingleBitmapAnimated();
    }
}
