package com.taobao.avplayer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taobao.avplayer.common.ControlHook;
import com.taobao.avplayer.common.ControlListener;
import com.taobao.avplayer.common.ControlVisibilityListener;
import com.taobao.avplayer.common.LifecycleListener;
import com.taobao.avplayer.playercontrol.PlayerControlCallback;

/**
 * The player's controls over the video (written from its caller, DWVideoInstance): the big play
 * button, the loading and buffering wheel, the error message with its retry button, the touch
 * feedback, and the control bar (play/pause, mute, the progress seek bar) that a tap shows and hides.
 */
public class ControlViewController implements LifecycleListener {
    private final DWContext context;
    private final FrameLayout root;
    private final TextView playButton;
    private final ProgressBar loading;
    private final LinearLayout errorView;
    private final TextView errorText;
    private final TextView retryButton;
    private final View touchFeedback;
    private final LinearLayout controller;
    private final TextView pauseButton;
    private final TextView muteButton;
    private final SeekBar progress;
    private ControlStateProvider stateProvider;
    private MuteCallback muteCallback;
    private PlayerControlCallback controlCallback;
    private ControlListener controlListener;
    private ControlHook controlHook;
    private ControlVisibilityListener visibilityListener;
    private boolean interactiveVisible;
    private FrameLayout releasedFrom;

    public ControlViewController(DWContext context) {
        this.context = context;
        root = new FrameLayout(context.getActivity());
        playButton = text("\u25B6");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.onPlayClick(true);
                }
                ControlViewController.this.context.getVideo().startVideo();
            }
        });
        root.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new ProgressBar(context.getActivity());
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new LinearLayout(context.getActivity());
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        errorText = text("");
        retryButton = text("\u21BB");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                ControlViewController.this.context.getVideo().retry();
            }
        });
        errorView.addView(errorText);
        errorView.addView(retryButton);
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        touchFeedback = new View(context.getActivity());
        touchFeedback.setBackgroundColor(0x33FFFFFF);
        touchFeedback.setVisibility(View.GONE);
        root.addView(touchFeedback, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new LinearLayout(context.getActivity());
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setVisibility(View.GONE);
        pauseButton = text("\u275A\u275A");
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DWVideoViewController video = ControlViewController.this.context.getVideo();
                if (video.isPlaying()) {
                    pauseByUser();
                } else {
                    resumeByUser();
                }
                if (controlListener != null) {
                    controlListener.onPlayClick(video.isPlaying());
                }
            }
        });
        muteButton = text("");
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muteCallback != null) {
                    muteCallback.onMute(!muteCallback.isMute());
                }
            }
        });
        progress = new SeekBar(context.getActivity());
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (fromUser && controlCallback != null) {
                    controlCallback.onInstantSeek(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (controlCallback != null) {
                    controlCallback.onSeek(bar.getProgress());
                }
            }
        });
        controller.addView(pauseButton);
        controller.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        controller.addView(muteButton);
        root.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView text(String value) {
        TextView view = new TextView(context.getActivity());
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 16, 16, 16);
        view.setText(value);
        return view;
    }

    public View getView() {
        return root;
    }

    public void setControlStateProvider(ControlStateProvider provider) {
        this.stateProvider = provider;
    }

    public void setMuteCallback(MuteCallback callback) {
        this.muteCallback = callback;
    }

    public void setPlayerControlCallback(PlayerControlCallback callback) {
        this.controlCallback = callback;
    }

    public void setControlListener(ControlListener listener) {
        this.controlListener = listener;
    }

    public void setControlHook(ControlHook hook) {
        this.controlHook = hook;
    }

    public void setControlVisibilityListener(ControlVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setInteractiveVisible(boolean visible) {
        this.interactiveVisible = visible;
    }

    public void setMute(boolean mute) {
        muteButton.setText(mute ? "\uD83D\uDD07" : "\uD83D\uDD0A");
    }

    @Override
    public void onLifecycleChanged(DWLifecycleType type) {
        if (type == DWLifecycleType.AFTER) {
            hideController();
            showPlayButton();
        }
    }

    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
    }

    public void hidePlayButton() {
        playButton.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        loading.setVisibility(View.GONE);
    }

    public void hideBufferingView() {
        hideLoadingView();
    }

    public void resetProgress() {
        progress.setProgress(0);
    }

    /** The video plays: the play button gives way to the control bar's pause button. */
    public void showPlayingState() {
        hidePlayButton();
        hideLoadingView();
        pauseButton.setText("\u275A\u275A");
        progress.setMax(Math.max(context.getVideo().getDuration(), 0));
    }

    public void pauseByUser() {
        context.getVideo().pauseVideo();
        pauseButton.setText("\u25B6");
    }

    public void resumeByUser() {
        context.getVideo().resumeVideo();
        pauseButton.setText("\u275A\u275A");
    }

    public void showController() {
        if (controlHook != null && controlHook.hideControls()) {
            return;
        }
        controller.setVisibility(View.VISIBLE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    public void hideController() {
        controller.setVisibility(View.GONE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    public boolean isControllerShowing() {
        return controller.getVisibility() == View.VISIBLE;
    }

    /** The controls before the first play: the play button only. */
    public void prepareControls() {
        hideController();
        hideErrorView();
        showPlayButton();
    }

    public void showControlView() {
        root.setVisibility(View.VISIBLE);
    }

    public void hideControlView() {
        root.setVisibility(View.GONE);
    }

    public void showErrorView(String message, boolean showButton) {
        hidePlayButton();
        errorText.setText(message);
        retryButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    public boolean isErrorViewShowing() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    public void showTouchFeedback() {
        touchFeedback.setVisibility(View.VISIBLE);
    }

    public void hideTouchFeedback() {
        touchFeedback.setVisibility(View.GONE);
    }

    /** Takes the controls off the player's view. */
    public void releaseControls() {
        if (root.getParent() instanceof FrameLayout) {
            releasedFrom = (FrameLayout) root.getParent();
            releasedFrom.removeView(root);
        }
    }

    /** Puts the controls back where they were taken off. */
    public void attachControls() {
        if (releasedFrom != null && root.getParent() == null) {
            releasedFrom.addView(root);
            releasedFrom = null;
        }
    }

    public void destroy() {
        controlCallback = null;
        controlListener = null;
        visibilityListener = null;
    }
}
