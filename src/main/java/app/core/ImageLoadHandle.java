/*
 * Handle returned for an image request, holding the request and receiving result notification by
 * key.
 */
package app.core;

public interface ImageLoadHandle {
    ImageRequest2 getRequest();

    void notifyResult(String key);
}
