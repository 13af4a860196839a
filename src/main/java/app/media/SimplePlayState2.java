/*
 * Drives the simple inline player controls as a single shared state. On enter it wires the
 * controller's play button, the touch listener and the player's availability check to itself, then
 * shows or hides the controls based on UI mode, the previous state and the payload. A Handler
 * message with what 1 hides the controls once 4 seconds pass without interaction, and each
 * interaction restarts that timer through hideControlsDelayed. When the availability check runs
 * with controls enabled, the node switches to ControlPlayState; onExit undoes the wiring and
 * cancels pending hides, and release destroys the controller and drops the shared instance.
 */
package app.media;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.playercontrol.BasePublishController;
import com.taobao.homeai.mediaplay.playercontrol.PlayControlListener;
import com.taobao.homeai.mediaplay.playercontrol.TouchStateListener;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;
import com.taobao.homeai.mediaplay.utils.VideoLogUtils;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.mediaplay.MediaPlayScreenType;

public class SimplePlayState2 extends BasePlayState
        implements Handler.Callback, PlayControlListener, AvailabilityCheck {

    /**
     * Created in getInstance and cleared by release, so the next getInstance builds a fresh
     * object.
     */
    private static SimplePlayState2 instance;
    /**
     * Created on the first enter that finds a player and video view, then reused; its message 1 is
     * the delayed hide of the controls.
     */
    public Handler handler;
    private BasePublishController controller;
    /**
     * Set by onExit and cleared by onEnter; while set, handleMessage ignores messages, so a hide
     * queued before exit does nothing.
     */
    private boolean stopped;
    private StateNode stateNode;
    private TouchStateListener touchListener;
    private VideoPlayer player;
    /**
     * Time of the last hideControlsDelayed call; handleMessage compares it with 4000 ms to decide
     * whether to hide now or wait.
     */
    private long lastActivityTime;
    /**
     * True only while refreshControls runs from onEnter, so only that call toggles playback; the
     * finally resets it even if refreshControls throws.
     */
    private boolean entering;
    /**
     * Called by the play-button click listener to toggle playback on the given state.
     */
    public static void onControlClick(SimplePlayState2 state) {
        state.togglePlayPause();
        return;
    }

    /**
     * Creates the instance on first use; after release nulls it, the next call creates a new one.
     */
    public static SimplePlayState2 getInstance() {
        if(instance == null){
            instance = new SimplePlayState2();
        }
        return instance;
    }

    private SimplePlayState2() {
    }

    @Override
    public void onEnter(final StateNode stateNode) {
        stopped = false;
        this.stateNode = stateNode;
        player = stateNode.getPlayer();
        // With no player or video view nothing is wired, though stopped is already cleared and
        // stateNode and player are already replaced.
        if (player == null || player.getVideoView() == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(this);
        }
        controller = player.getController();
        if (controller != null) {
            controller.setOnPlayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onControlClick(SimplePlayState2.this);
                    return;
                }
            });
        } else {
            // Without a controller, the touch listener and availability check are left unwired.
            return;
        }
        touchListener = player.getTouchStateListener();
        if (touchListener == null) {
            return;
        }
        touchListener.setControlListener(this);
        player.setAvailabilityCheck(this);
        // Moves the overlay view to the top of its parent's drawing order so it sits above the
        // video.
        touchListener.getView().bringToFront();
        entering = true;
        try {
            refreshControls();
        } finally {
            entering = false;
        }
        // A payload whose data is Boolean true forces the paused look after refreshControls: play
        // button shown, overlay hidden. data must be a Boolean here, because the cast fails for
        // any other type.
        if (stateNode.getPayload() != null && stateNode.getPayload().data != null) {
            if ((boolean)stateNode.getPayload().data) {
                if (controller != null) {
                    controller.showPlayButton();
                }
                if (touchListener != null) {
                    touchListener.hide();
                }
            }
        }
    }

    /**
     * Pauses when playing and starts otherwise, showing the play button only while paused; with no
     * controller it does nothing.
     */
    private void togglePlayPause() {
        if (controller != null) {
            if (player.isPlaying()) {
                //暂停
                controller.showPlayButton();
                controller.pause();
            } else {
                // 播放
                controller.hidePlayButton();
                controller.start();
            }
        }
    }

    /**
     * Picks one of three layouts. In no-control feed mode it hides the overlay, sets control
     * enablement from the player, schedules the hide and returns before the final enableControl.
     * Coming back from ControlPlayState, or with a disabled payload, it hides the overlay, and
     * also the full-screen bar in SINGLE_FULL. Otherwise it shows the overlay and schedules the
     * hide. The last two cases end with controls enabled.
     */
    private void refreshControls() {
        touchListener.refreshState();
        if (player.getUIMode() == IVideoPlay.UIMode.SINGLE_FEED_NO_CONTROL) {
            touchListener.enterNoControlMode();
            touchListener.hide();
            if (player.isControlEnabled()) {
                touchListener.enableControl();
            } else {
                touchListener.disableControl();
            }
            hideControlsDelayed(4000);
            return;
        } else if (stateNode.getPrevious() != null && stateNode.getPrevious().equals(ControlPlayState.getInstance())
                || stateNode.getPayload() != null && !stateNode.getPayload().enabled) {
            touchListener.hide();
            if (player.getUIMode() == IVideoPlay.UIMode.SINGLE_FULL) {
                touchListener.hideFullScreenBar();
            }
        } else {
            // Only on entry does showing the controls also start or pause playback; refreshes
            // after full-screen changes leave playback alone.
            if (entering) {
                togglePlayPause();
            }
            touchListener.show();
            hideControlsDelayed(4000);
        }
        touchListener.enableControl();
    }

    @Override
    public void onNetworkChanged(StateNode stateNode, NetWorkUtil.NETSTATE state) {
        // Double-feed and no-control feed modes never get the mobile data tip; other network
        // states change nothing.
        if (controller != null) {
            if (player.getUIMode() == IVideoPlay.UIMode.DOUBLE_FEED
                    || player.getUIMode() == IVideoPlay.UIMode.SINGLE_FEED_NO_CONTROL
            ) return;
            if (state == NetWorkUtil.NETSTATE.NETWORK_MOBILE) {
                controller.showMobileNetworkTip();
            } else if (state == NetWorkUtil.NETSTATE.NETWORK_WIFI) {
                // Moving to Wi-Fi hides the tip and resets the stored 4G hint dismissal to false.
                controller.hideMobileNetworkTip();
                PlayerConfig.setFourGHintDismissed(false);
            }
        }
    }
    /**
     * Records the activity time even when no handler exists, then replaces any pending hide with
     * one due after duration ms, so repeated interactions keep pushing the hide back.
     */
    private void hideControlsDelayed(int duration) {
        lastActivityTime = System.currentTimeMillis();
        if (handler == null) {
            return;
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, duration);
    }

    /**
     * Uses the node's player, not the field. With no player or video view, only stopped is set and
     * listeners stay attached; otherwise the overlay is disabled and hidden only if showing, then
     * the control listener, pending hide and availability check are all cleared.
     */
    @Override
    public void onExit(StateNode stateNode) {
        stopped = true;
        VideoPlayer player = stateNode.getPlayer();
        if (player == null || player.getVideoView() == null) {
            return;
        }
        if (touchListener != null) {
            if (touchListener.isShowing()) {
                touchListener.disableControl();
                if (touchListener != null) {
                    touchListener.hide();
                }
            }
        }
        if (touchListener != null) {
            touchListener.setControlListener((PlayControlListener) null);
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        player.setAvailabilityCheck((AvailabilityCheck) null);
    }

    /**
     * Destroys and drops the controller, drops the touch listener and clears the shared instance
     * so the next getInstance starts fresh.
     */
    public void release(StateNode stateNode) {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        if (touchListener != null) {
            touchListener = null;
        }
        instance = null;
    }

    /**
     * Always returns false and acts itself. With controls disabled, a SINGLE_FEED_FULL player gets
     * a play click and other modes do nothing. With controls enabled it records a controller click
     * and switches the node to ControlPlayState, which runs this state's onExit first. Exceptions
     * from the click or from tracking are logged, not thrown.
     */
    @Override
    public boolean isAvailable() {
        if (!player.isControlEnabled()) {
            if (player.getUIMode() == IVideoPlay.UIMode.SINGLE_FEED_FULL) {
                try {
                    if(controller != null){
                        controller.performPlayClick(null);
                    }
                }catch (Exception e){
                    VideoLogUtils.log("SimplePlayState","UT","UT Exception:"+e.getMessage(), true);
                }
            }
            return false;
        } else {
            try {
                UtTracker.trackControllerClick(player.getTrackInfo(), true);
            }catch (Exception e){
                VideoLogUtils.log("SimplePlayState","UT","UT Exception:"+e.getMessage(), true);
            }
            stateNode.switchTo(ControlPlayState.getInstance());
        }
        return false;
    }

    /**
     * Returns false for every message. A hide that arrives within 4 s of the last activity is
     * re-posted 2 s later; for example, activity at t=0 and a message at t=3500 re-posts for
     * t=5500, where the 5500 ms gap lets the hide happen.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (stopped) {
            return false;
        }
        if (msg.what == 1) {
            // Hide the controls only after 4s without interaction; otherwise check again later.
            if (System.currentTimeMillis() - lastActivityTime < 4000) {
                handler.sendEmptyMessageDelayed(1, 2000);
                return false;
            }
            if (touchListener != null) {
                touchListener.hide();
                if (player.getUIMode() == IVideoPlay.UIMode.SINGLE_FULL) {
                    touchListener.hideFullScreenBar();
                }
            }
        }

        return false;
    }

    /**
     * Counts as interaction, so the hide timer restarts before the mute state is applied to the
     * player.
     */
    @Override
    public void onVolumeChanged(boolean isMute) {
        hideControlsDelayed(4000);
        player.setMuted(isMute);
        player.updateMute(isMute, true);
    }


    /**
     * Re-runs refreshControls for the new screen mode; entering is false, so playback is not
     * toggled. Any exception, including one from refreshControls, is logged and swallowed.
     */
    @Override
    public void onFullScreenEntered(MediaPlayScreenType type) {
        try {
            refreshControls();
            boolean isPortrait = type == MediaPlayScreenType.PORTRAIT_FULL_SCREEN;
            UtTracker.trackFullScreen(player.getTrackInfo(), false, isPortrait);
            UtTracker.trackFullScreenShown(player.getTrackInfo());
        }catch (Exception e){
            VideoLogUtils.log("SimplePlayState","UT","onVideoFullScreen UT Exception:"+e.getMessage(), true);
        }
    }

    @Override
    public void onFullScreenExited(MediaPlayScreenType type) {
        try {
            // Same refresh as on entering full screen, with exceptions logged the same way.
            refreshControls();
            boolean isPortrait = type == MediaPlayScreenType.PORTRAIT_FULL_SCREEN;
            UtTracker.trackExitFullScreen(player.getTrackInfo(), false, isPortrait);
        }catch (Exception e){
            VideoLogUtils.log("SimplePlayState","UT","onVideoFullScreen UT Exception:"+e.getMessage(), true);
        }
    }

    /**
     * The base class reacts first, then the overlay is refreshed to match the new paused state.
     */
    @Override
    public void onPauseChanged(boolean paused) {
        super.onPauseChanged(paused);
        if(touchListener != null){
            touchListener.refreshState();
        }
    }

    @Override
    public void onVideoStateChanged(int state) {
    }

    @Override
    public void onVideoSizeChanged(int mVideoWidth, int mVideoHeight, int state) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoEnd() {
    }
}
