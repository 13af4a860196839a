// Stand-in for com.taobao.homeai.mediaplay.VideoEventListener, an interface that the first commit uses and holds in no file of its package, written from its callers: What the player's controls tell the video view they stand on, and what they ask of it.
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
