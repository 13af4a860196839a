package app.media;

/**
 * Told by the cart's image loader once a picture is in its view.
 */
public interface ImageLoadCallback {
    void onImageLoaded(ImageResult imageResult);
}
