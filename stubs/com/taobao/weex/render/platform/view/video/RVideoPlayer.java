// Stand-in for the render engine's video player (com.taobao.weex.render.platform.view.video.RVideoPlayer): a frame holding the video view, its loading progress bar and its media controller; the page's touches reach the view.
package com.taobao.weex.render.platform.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.taobao.weex.render.frame.RenderView;

public class RVideoPlayer extends FrameLayout {
    private RVideoView videoView;
    private ProgressBar progressBar;
    private RMediaController mediaController;
    private RenderView renderView;

    public RVideoPlayer(Context context) {
        super(context);
    }

    /** Makes the video view, the progress bar and the controller, once. */
    public void createIfNotExist() {
        if (videoView != null) {
            return;
        }
        videoView = new RVideoView(getContext());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mediaController = new RMediaController(getContext());
        videoView.setMediaController(mediaController);
    }

    public RVideoView getVideoView() {
        return videoView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public void setRenderView(RenderView renderView) {
        this.renderView = renderView;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    public void setOnVideoPauseListener(RVideoView.a_2 listener) {
        videoView.setOnVideoPauseListener(listener);
    }

    public void setVideoURI(Uri uri) {
        createIfNotExist();
        progressBar.setVisibility(VISIBLE);
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.resume();
    }

    /** A touch on the page where the player is drawn, handed to the player. */
    public boolean dispatchRenderTouchEvent(MotionEvent event) {
        return dispatchTouchEvent(event);
    }
}
