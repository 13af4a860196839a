/*
 * Chooses a video player when the view is built, based on the platform version, and forwards every
 * IXVideoPlayer call to it. On versions above JELLY_BEAN it creates an IMVideoView, keeps it as
 * proxy and adds that player's view as a full-size child. On older versions it inflates a
 * placeholder layout instead, whose play button only shows a toast, and proxy stays null. Each
 * interface method checks proxy first; with no proxy it does nothing or returns null, false or an
 * empty string. setVideoPath and playVideo are convenience wrappers over loadVideo and start.
 */
package com.taobao.message.uibiz.mediaviewer.view.videoplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.IXVideoPlayer;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnBufferingUpdateListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnCompletionListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnControlListenter;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnErrorListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnInfoListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnPreparedListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnSeekCompleteListener;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener.OnSeekListener;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 视频播放器入口
 */
public class VideoProxyView extends RelativeLayout implements IXVideoPlayer {

    /**
     * Assigned only in initView, and only on versions above JELLY_BEAN; a null value sends every
     * forwarding method below down its no-player branch.
     */
    private IXVideoPlayer proxy;
    /**
     * The single child added to this layout: either the proxy's own video view or the inflated
     * placeholder. loadVideo uses it to find the placeholder's image view when there is no proxy.
     */
    private View          realVideoView;

    /**
     * Every constructor ends in initView, so the child view and the proxy decision exist as soon
     * as the view is constructed.
     */
    public VideoProxyView(Context context) {
        super(context);
        initView(context);
    }

    public VideoProxyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoProxyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        // JELLY_BEAN is API 16, so only API 17 and later get the real player.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            proxy = new IMVideoView(context);
            realVideoView = proxy.getVideoView();
        } else {
            // Older systems only get a placeholder layout whose play button shows a hint
            realVideoView = LayoutInflater.from(context).inflate(R.layout.aliwx_video_proxy_layout, null);
            realVideoView.findViewById(R.id.video_play_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, R.string.video_proxy_no_supoort_text, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Both branches fill this layout completely, so the player or the placeholder takes the
        // whole space given to VideoProxyView. The explicit params matter because the placeholder
        // was inflated without a parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                   ViewGroup.LayoutParams.MATCH_PARENT);
        addView(realVideoView, layoutParams);
    }

    @Override
    public View getVideoView() {
        // Returns the proxy's view rather than realVideoView, so callers get null on old platforms
        // even though a placeholder is shown.
        if (proxy == null) {
            return null;
        }
        return proxy.getVideoView();
    }

    @Override
    public MediaController.MediaPlayerControl getMediaPlayerControl() {
        if (proxy == null) {
            return null;
        }
        return proxy.getMediaPlayerControl();
    }

    @Override
    public void loadVideo(String videoUrl, String thumbImageUrl) {
        // Without a proxy there is no player, so loading only updates the placeholder's image
        // view. That view is looked up by id and skipped if the layout lacks it.
        if (proxy == null) {
            if (realVideoView != null) {
                TUrlImageView videoImageView = (TUrlImageView) realVideoView.findViewById(R.id.video_image);
                if (videoImageView != null) {
                    videoImageView.setImageUrl(videoUrl);
                }
            }
        } else {
            proxy.loadVideo(videoUrl, thumbImageUrl);
        }
    }

    @Override
    public void seekTo(int msec) {
        // Like the other control calls below, a seek is dropped silently when there is no proxy;
        // no error is reported.
        if (proxy != null) {
            proxy.seekTo(msec);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (proxy != null) {
            proxy.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void start() {
        if (proxy != null) {
            proxy.start();
        }
    }

    @Override
    public boolean isPlaying() {
        // With no player nothing can be playing, so false is the fallback answer.
        if (proxy != null) {
            return proxy.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (proxy != null) {
            proxy.pause();
        }
    }

    @Override
    public void stopPlayback() {
        if (proxy != null) {
            proxy.stopPlayback();
        }
    }

    @Override
    public void showPlayBtn() {
        if (proxy != null) {
            proxy.showPlayBtn();
        }
    }

    @Override
    public void hidePlayBtn() {
        if (proxy != null) {
            proxy.hidePlayBtn();
        }
    }

    @Override
    public String getVideoLocalPath() {
        // Without a proxy an empty string, not null, is returned, so callers need no null check
        // here.
        if (proxy == null) {
            return "";
        }
        return proxy.getVideoLocalPath();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        // Listeners are handed straight to the proxy and not stored here. On the placeholder path
        // they are discarded and never called, and setting them later will not revive them.
        if (proxy != null) {
            proxy.setOnPreparedListener(onPreparedListener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        if (proxy != null) {
            proxy.setOnErrorListener(onErrorListener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        if (proxy != null) {
            proxy.setOnSeekCompleteListener(onSeekCompleteListener);
        }
    }

    @Override
    public void setOnSeekListener(OnSeekListener onSeekListener) {
        if (proxy != null) {
            proxy.setOnSeekListener(onSeekListener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        if (proxy != null) {
            proxy.setOnBufferingUpdateListener(onBufferingUpdateListener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        if (proxy != null) {
            proxy.setOnInfoListener(onInfoListener);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        if (proxy != null) {
            proxy.setOnCompletionListener(onCompletionListener);
        }
    }

    @Override
    public void setOnControlListenter(OnControlListenter onControlListenter) {
        if (proxy != null) {
            proxy.setOnControlListenter(onControlListenter);
        }
    }

    /**
     * Loads the video at path (a local file, or a URL that is downloaded first), with no cover
     * picture.
     */
    public void setVideoPath(String path) {
        // IMVideoView.loadVideo takes the cover first and the video second, as
        // MpVideoDetailActivity passes them.
        loadVideo(null, path);
    }

    /**
     * Starts playback; like start, it does nothing before a source is set.
     */
    public void playVideo() {
        // Calls this view's start instead of the proxy directly, so the null-proxy check lives in
        // one place.
        start();
    }
}
