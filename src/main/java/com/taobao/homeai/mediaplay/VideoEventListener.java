package com.taobao.homeai.mediaplay;

import android.view.View;

import com.taobao.homeai.mediaplay.utils.LoadingState;

/**
 * What the player's controls tell the video view they stand on, and what they ask of it.
 */
public interface VideoEventListener {
    void showCoverImg();

    void onPlayIconClick(boolean play);

    void onFullScreenToggle(boolean muted);

    void onCoverClick(View view);

    void onContainerClick(View view);

    boolean onRetryPlay(boolean autoStart);

    void onVisibilityChanged(boolean visible);

    LoadingState getUtParams();

    boolean isEnabled();

    String getUtPageName();
}
