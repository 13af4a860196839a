/*
 * Callbacks for when a video response is first loaded and when it is updated.
 */
package app.media;

import com.taobao.mediaplay.model.MediaVideoResponse;

public interface MediaVideoListener {
    void onVideoLoaded(MediaVideoResponse response);
    void onVideoUpdated(MediaVideoResponse response);
}
