package app.media;

import android.content.Context;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

/**
 * A player that opens a video ahead of its play, so the feed's next video starts at once; kept by
 * PlayerCacheManager under the video's URL until it is replaced, evicted or cancelled.
 */
public class PreloadPlayer {
    private TaoLiveVideoView videoView;
    private String url;
    private int maxBuffer;

    /** Opens the video (not started), with the most bytes to buffer ahead. */
    public void preload(Context context, String url, int maxBuffer) {
        this.url = url;
        this.maxBuffer = maxBuffer;
        videoView = new TaoLiveVideoView(context);
        videoView.setVideoPath(url);
    }

    public void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /** For the cache's log: the URL, the buffer and whether it is still open. */
    public String describe() {
        return "PreloadPlayer{url=" + url + ", maxBuffer=" + maxBuffer + ", open=" + (videoView != null) + "}";
    }
}
