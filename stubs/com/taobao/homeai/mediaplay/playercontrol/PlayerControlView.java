// Stand-in for com.taobao.homeai.mediaplay.playercontrol.PlayerControlView, a class that the first commit uses and holds in no file of its package, written from its callers: The layer a video view puts over its player: the cover picture, the loading wheel and the position the video starts from.
package com.taobao.homeai.mediaplay.playercontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.phenix.intf.Phenix;

/**
 * The layer a video view puts over its player: the cover picture, the loading wheel and the
 * position the video starts from. A tap on it goes to the player's click listener, a tap on the
 * cover to the cover's.
 */
public class PlayerControlView {
    private final FrameLayout root;
    private final ImageView cover;
    private final ProgressBar loading;
    private final TextView startPosition;
    private final ImageView playIcon;
    private Drawable coverDrawable;
    private boolean coverReady;
    private int startMillis;

    public PlayerControlView(Context context) {
        root = new FrameLayout(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        loading = new ProgressBar(context);
        root.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        startPosition = new TextView(context);
        startPosition.setVisibility(View.GONE);
        root.addView(startPosition, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        // Hidden until a view asks for it (the feed views show it with the cover).
        playIcon.setVisibility(View.GONE);
        root.addView(playIcon, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public View getView() {
        return root;
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /** The cover picture; shown now when ready. */
    public void setCoverDrawable(Drawable drawable, boolean ready) {
        coverDrawable = drawable;
        coverReady = ready;
        cover.setImageDrawable(drawable);
    }

    public void setCoverUrl(String url, boolean ready) {
        coverDrawable = null;
        coverReady = ready;
        Phenix.instance().load(url).into(cover);
    }

    /** Shows the cover as set, if it is ready. */
    public void updateCover() {
        if (coverReady) {
            showCover();
        }
    }

    public void setCoverClickListener(View.OnClickListener listener) {
        cover.setOnClickListener(listener);
    }

    public void showPlayIcon() {
        playIcon.setVisibility(View.VISIBLE);
    }

    public void hidePlayIcon() {
        playIcon.setVisibility(View.GONE);
    }

    public void setPlayIconClickListener(View.OnClickListener listener) {
        playIcon.setOnClickListener(listener);
    }

    public void setPlayerClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    public void setStartPosition(int millis) {
        startMillis = millis;
    }

    public void showStartPosition() {
        startPosition.setText(TimeUtils.formatTime(startMillis));
        startPosition.setVisibility(View.VISIBLE);
    }

    public boolean isCoverShown() {
        return cover.getVisibility() == View.VISIBLE;
    }

    public void showCover() {
        cover.setVisibility(View.VISIBLE);
    }

    public void hideCover() {
        cover.setVisibility(View.GONE);
        startPosition.setVisibility(View.GONE);
    }

    public void hideCoverAndLoading() {
        hideCover();
        loading.setVisibility(View.GONE);
    }

    /** Sizes the layer to the video's width and height. */
    public void setVideoSize(int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        root.setLayoutParams(lp);
    }

    /** The cover fills the view as the video does: cropped, or fitted inside. */
    public void setAspectRatio(MediaAspectRatio ratio) {
        cover.setScaleType(ratio == MediaAspectRatio.DW_FIT_CENTER ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }
}
