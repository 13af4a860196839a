/*
 * Reports load start, progress and failure for a list row's position.
 */
package app.media;

public interface MusicStateCallback {

    void onLoadStarted(int position);

    void onProgress(int position, int progress);

    void onLoadFailed(int position);

}
