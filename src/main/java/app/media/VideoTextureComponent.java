package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.render.platform.texture.b;
import com.taobao.weex.render.platform.view.video.RMediaController;
import com.taobao.weex.render.platform.view.video.RVideoPlayer;

public class VideoTextureComponent extends b {

    private RVideoPlayer videoPlayer;

    /**
     * mediaController
     */
    private RMediaController mediaController;

    @Override
    public View a(Context context) {
        videoPlayer = new RVideoPlayer(context);

        videoPlayer.createIfNotExist();

        // An empty src from i() falls back to the src from j().
        String src = i().get("src");
        if (TextUtils.isEmpty(src)) {
            src = j().get("src");
        }

        videoPlayer.setVideoURI(Uri.parse(src));

        mediaController = (RMediaController) videoPlayer.getMediaController();

        a = videoPlayer;

        // Playback starts only with a non-empty src. It is posted so start() runs on the UI thread
        // after this method has returned the view.
        if (!TextUtils.isEmpty(src)) {
            videoPlayer.post(new Runnable() {
                @Override
                public void run() {
                    getVideoPlayer(VideoTextureComponent.this).start();
                }
            });

        }
        return videoPlayer;
    }

    @Override
    public void b(MotionEvent event, float x, float y) {
        // The controller is re-anchored on touch whenever its anchor differs from a(), before the
        // event goes to super.
        if (mediaController != null && mediaController.getArchorView() != a()) {
            mediaController.setAnchorView(a());
        }
        super.b(event, x, y);
    }

    @Override
    public void g() {
        // The player is paused before super.g(). It is null if a(Context) has not run.
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
        super.g();
    }

    public static RVideoPlayer getVideoPlayer(VideoTextureComponent videoTextureComponent) {
        return videoTextureComponent.videoPlayer;
    }
}
