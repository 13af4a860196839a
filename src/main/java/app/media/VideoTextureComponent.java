package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.render.platform.texture.BaseTextureView;
import com.taobao.weex.render.platform.view.video.RMediaController;
import com.taobao.weex.render.platform.view.video.RVideoPlayer;

public class VideoTextureComponent extends BaseTextureView {

    private RVideoPlayer videoPlayer;

    /**
     * mediaController
     */
    private RMediaController mediaController;

    @Override
    public View createView(Context context) {
        videoPlayer = new RVideoPlayer(context);

        videoPlayer.createIfNotExist();

        // An empty src from the attributes falls back to the src from the styles.
        String src = getAttrs().get("src");
        if (TextUtils.isEmpty(src)) {
            src = getStyles().get("src");
        }

        if (src != null) {
            videoPlayer.setVideoURI(Uri.parse(src));
        }

        mediaController = (RMediaController) videoPlayer.getMediaController();

        view = videoPlayer;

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
    public void dispatchTouch(MotionEvent event, float x, float y) {
        // The controller is re-anchored on touch whenever its anchor differs from getView(), before the
        // event goes to super.
        if (mediaController != null && mediaController.getArchorView() != getView()) {
            mediaController.setAnchorView(getView());
        }
        super.dispatchTouch(event, x, y);
    }

    @Override
    public void onPause() {
        // The player is paused before super.onPause(). It is null if createView has not run.
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
        super.onPause();
    }

    public static RVideoPlayer getVideoPlayer(VideoTextureComponent videoTextureComponent) {
        return videoTextureComponent.videoPlayer;
    }
}
