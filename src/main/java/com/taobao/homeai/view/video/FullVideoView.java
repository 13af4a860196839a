package com.taobao.homeai.view.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.taobao.homeai.foundation.utils.LtNetWorkUtils;
import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.playercontrol.MediaPlayFullController;
import com.taobao.homeai.mediaplay.playercontrol.SimpleProgressController;
import com.taobao.homeai.transition.TransitionView;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.phenix.intf.b;

import java.util.HashMap;

import app.media.SimpleVideoView;
import app.media.VideoComponentBase;
import app.media.VideoViewListener;

/**
 * The full-page video view a transition plays in: a post's video with its cover, the thin
 * progress line and the full controller, and the button that turns it to full screen. No player
 * engine is in this build, so play, pause and seek keep the view's state and no frame is drawn.
 */
public class FullVideoView extends FrameLayout implements TransitionView, MediaPlayFullController.SeekTarget {

    private final ImageView coverView;
    private final View fullButton;
    private SimpleProgressController progressController;
    private MediaPlayFullController fullController;

    private String videoUrl;
    private String postId;
    private String preloadNextUrl;
    private String bizCode;
    private String utParams;
    private int videoWidth;
    private int videoHeight;
    private MediaAspectRatio aspectRatio;
    private VideoComponentBase bizVideoEventListener;
    private VideoViewListener videoEventListener;
    private boolean binding;
    private boolean playing;
    private int position;
    private boolean mobileHintShown;
    private final SimpleVideoView player;

    public FullVideoView(Context context) {
        this(context, null);
    }

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressController = new SimpleProgressController(context);
        addView(progressController.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        fullButton = new ImageView(context);
        fullButton.setVisibility(View.GONE);
        addView(fullButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        // The shared player plays in this view.
        player = new SimpleVideoView(this, IVideoPlay.UIMode.SINGLE_FULL);
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /** The post the video belongs to identifies it. */
    public String getVideoId() {
        return postId;
    }

    public void setPreloadNextUrl(String url) {
        this.preloadNextUrl = url;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setUtParams(String utParams) {
        this.utParams = utParams;
    }

    public void setMediaAspectRatio(MediaAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        player.setAspectRatio(aspectRatio);
    }

    public void setBizVideoEventListener(VideoComponentBase listener) {
        this.bizVideoEventListener = listener;
    }

    public void setVideoEventListener(VideoViewListener listener) {
        this.videoEventListener = listener;
    }

    /** The cover from its url; an empty url clears it. */
    public void setCoverImg(String url) {
        coverView.setImageDrawable(null);
        if (!TextUtils.isEmpty(url)) {
            b.g().a(url).into(coverView);
        }
    }

    public void setCoverImg(BitmapDrawable drawable, boolean show, boolean keepAfterStart) {
        coverView.setImageDrawable(drawable);
        coverView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public SimpleProgressController getSimpleProgressController() {
        return progressController;
    }

    public MediaPlayFullController getMediaPlayFullController() {
        if (fullController == null) {
            fullController = new MediaPlayFullController(getContext(), this);
        }
        return fullController;
    }

    public void showFullButton() {
        fullButton.setVisibility(View.VISIBLE);
    }

    public void hideFullButton() {
        fullButton.setVisibility(View.GONE);
    }

    public boolean isFullButtonShown() {
        return fullButton.getVisibility() == View.VISIBLE;
    }

    /** Bound once a play started, until it is stopped. */
    public boolean isBinding() {
        return binding;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startPlay() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        binding = true;
        playing = true;
        position = 0;
        player.setVideoUrlAndPlay(videoUrl);
        notifyState();
    }

    public void resumePlay() {
        if (binding && !playing) {
            playing = true;
            player.resumePlay();
            notifyState();
        }
    }

    /** reset puts the position back to the start. */
    public void pausePlay(boolean reset) {
        if (reset) {
            position = 0;
        }
        if (playing) {
            playing = false;
            player.pause();
            notifyState();
        }
    }

    public void stopPlay() {
        boolean wasPlaying = playing;
        binding = false;
        playing = false;
        position = 0;
        player.stopPlay();
        if (wasPlaying) {
            notifyState();
        }
    }

    @Override
    public void seekTo(int position) {
        this.position = position;
        progressController.updateProgress(position);
    }

    public int getPosition() {
        return position;
    }

    /** Tells the user once that the video plays over the mobile network. */
    public void check4GHint() {
        if (mobileHintShown) {
            return;
        }
        if (LtNetWorkUtils.getConnectType(getContext()) == LtNetWorkUtils.ConnectType.CONNECT_TYPE_MOBILE) {
            mobileHintShown = true;
            Toast.makeText(getContext(), "正在使用移动网络播放", Toast.LENGTH_SHORT).show();
        }
    }

    /** Tracks the start of a full-screen play taken over from a transition on the page. */
    public void transToFullStartUt(String pageName) {
        HashMap<String, String> args = new HashMap<>();
        args.put("postId", postId);
        args.put("bizCode", bizCode);
        args.put("utParams", utParams);
        TrackingUtils.trackClickEvent(pageName, "TransToFullStart", args);
    }

    public void onConfigurationChanged(Configuration newConfig, FragmentActivity activity) {
        onConfigurationChanged(newConfig);
    }

    private void notifyState() {
        if (videoEventListener != null) {
            videoEventListener.onStateChanged(playing);
        }
    }
}
