/*
 * Result hooks for an image load: onSuccess gets an ImageResult2, and onFailure gets nothing.
 */
package app.media;

/**
 * 图片加载回调
 */
public interface ImageCallback {
    void onSuccess(ImageResult2 result);

    void onFailure();
}
