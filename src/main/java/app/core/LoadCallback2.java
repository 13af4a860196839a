/*
 * Receives a load outcome: onError with no detail, or onSuccess with the ImageResult.
 */
package app.core;

public interface LoadCallback2 {
    void onError();

    void onSuccess(ImageResult imageResult);
}
