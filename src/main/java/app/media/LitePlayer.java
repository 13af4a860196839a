package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

/**
 * The plain video player: a local file or a URL played by the platform's VideoView, looping, with
 * its progress told every 100 ms while it plays. It pauses with the screen and resumes where it was.
 */
public class LitePlayer implements VideoPlayer {
    private static final long PROGRESS_INTERVAL = 100;

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayerListener.ProgressListener progressListener;
    private boolean pausedByScreen;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            int duration = videoView.getDuration();
            if (progressListener != null && duration > 0) {
                progressListener.onProgress(videoView.getCurrentPosition() / (float) duration);
            }
            if (videoView.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public LitePlayer(Context context) {
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                play();
            }
        });
    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public void load(String url) {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    @Override
    public void play() {
        videoView.start();
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    @Override
    public void pause() {
        videoView.pause();
        handler.removeCallbacks(progressTick);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void setProgressListener(VideoPlayerListener.ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void onResume() {
        if (pausedByScreen) {
            pausedByScreen = false;
            play();
        }
    }

    @Override
    public void onPause() {
        if (isPlaying()) {
            pausedByScreen = true;
            pause();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressTick);
        videoView.stopPlayback();
    }
}
