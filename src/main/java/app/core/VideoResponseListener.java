/*
 * Receives a MediaVideoResponse through either a success or a failure callback, neither returning
 * a value.
 */
package app.core;

import com.taobao.mediaplay.model.MediaVideoResponse;

public interface VideoResponseListener {
    void onSuccess(final MediaVideoResponse mediaVideoResponse);
    void onFailure(final MediaVideoResponse mediaVideoResponse);
}
