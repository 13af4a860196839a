/*
 * Singleton play state that shows the playback controls and leaves them after a period without
 * interaction. onEnter wires the play button and the normal controller to this object, refreshes
 * the play/pause display and starts a handler timer. The controller's listener calls here restart
 * or clear that timer, and once it finds 4 seconds without activity the StateNode switches to
 * SimplePlayState2. onExit stops the timer and detaches the listener.
 */
package app.media;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.playercontrol.BasePublishController;
import com.taobao.homeai.mediaplay.playercontrol.MediaPlayNormalController;
import com.taobao.homeai.mediaplay.playercontrol.ProjectUtils;
import com.taobao.homeai.mediaplay.utils.VideoLogUtils;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.mediaplay.MediaPlayScreenType;

public class ControlPlayState extends BasePlayState implements Handler.Callback, ProjectUtils, AvailabilityCheck {

    private static ControlPlayState INSTANCE;
    private StateNode playState;
    /**
     * Created anew on every onEnter; message 1 is the hide check.
     */
    public Handler handler;

    private BasePublishController controlView;
    private VideoPlayer player;
    private MediaPlayNormalController controller;
    /**
     * Set when the controller pauses playback, reported with the next full-screen enter or exit
     * event, then cleared; also cleared on enter and exit.
     */
    private boolean fullScreenPending = false;
    /**
     * Time of the last interaction; 0 makes the next hide check switch state at once.
     */
    private long lastActivityTime;
    /**
     * Set by onExit so that hide checks still queued are ignored after leaving.
     */
    private boolean stopped = false;

    private ControlPlayState() {
    }

    public static ControlPlayState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ControlPlayState();
        }
        return INSTANCE;
    }

    @Override
    public void onEnter(StateNode node) {
        this.playState = node;
        stopped = false;
        // Handler(this) binds to the calling thread's looper, so onEnter must run on a thread that
        // has one.
        handler = new Handler(this);
        player = node.getPlayer();
        fullScreenPending = false;
        // Without a player or video view the state stays entered but shows nothing and starts no
        // timer.
        if (player == null || player.getVideoView() == null) {
            return;
        }
        controlView = player.getControlView();
        if (controlView == null) {
            return;
        }
        // Each tap on play refreshes the display and restarts the 4-second timer before handing
        // the current isPlaying value to the player; exceptions from that call are only logged.
        controlView.setPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshState(ControlPlayState.this);
                scheduleHide(ControlPlayState.this, 4000);
                try {
                    if (getPlayer(ControlPlayState.this) != null)
                        getPlayer(ControlPlayState.this).handlePlayClick(getPlayer(ControlPlayState.this).isPlaying());
                } catch (Exception e) {
                    VideoLogUtils.log("ControlPlayState", "UT", "onClick UT Exception:" + e.getMessage(), true);
                }
            }
        });
        controlView.getView().bringToFront();
        controller = player.getNormalController();
        if (controller == null) {
            return;
        }
        controller.setIMediaPlayControlListener(ControlPlayState.this);
        controller.resetUI(player.getMediaContext().screenType());
        controller.showControllerView();
        controller.getView().bringToFront();

        updateControls();
        resetHideTimer(4000);
        if (player.getNetworkState().isCellular()) {
            controlView.showMobileHint();
        } else {
            controlView.hideMobileHint();
        }

        player.registerListener(this);
    }

    private void updateControls() {
        if (controlView == null) {
            return;
        }
        if (player.isPlaying()) {
            controlView.showPlaying();
        } else {
            controlView.showPaused();
        }
        controlView.show();

    }

    /**
     * Restarts the hide check: a positive delay records now as the last activity and checks after
     * that delay; 0 clears the activity time, so the check, sent with no delay, switches state at
     * once.
     */
    private void resetHideTimer(int delay) {
        if (delay > 0) {
            lastActivityTime = System.currentTimeMillis();
        } else {
            lastActivityTime = 0;
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    @Override
    public void onNetworkChanged(StateNode node, NetWorkUtil.NETSTATE netstate) {
        if (controlView == null) {
            return;
        }
        if (netstate == NetWorkUtil.NETSTATE.NETWORK_MOBILE) {
            controlView.showMobileHint();
        } else if (netstate == NetWorkUtil.NETSTATE.NETWORK_WIFI) {
            controlView.hideMobileHint();
            PlayerConfig.setFourGHintDismissed(false);
        }
    }

    @Override
    public void onExit(StateNode node) {
        stopped = true;
        VideoPlayer newPlayer = node.getPlayer();
        if (newPlayer == null || newPlayer.getVideoView() == null) {
            return;
        }
        if (controlView != null) {
            controlView.hide();
        }
        if (controller != null && controller.showing()) {
            controller.hideControllerView();
        }
        if (controller != null) {
            controller.setIMediaPlayControlListener(null);
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        fullScreenPending = false;
    }

    /**
     * Destroys the views captured on enter and clears the singleton so getInstance creates a new
     * object.
     */
    public void onDestroy(StateNode node) {
        if (controlView != null) {
            controlView.destroy();
            controlView = null;
        }

        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        INSTANCE = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (stopped) {
            return false;
        }
        // Leave this state once the controls have been idle for 4 seconds, otherwise check again later
        if (msg.what == 1) {
            // Example: a check running 3990 ms after the last activity reschedules, and the retry
            // at about 5990 ms switches to SimplePlayState2 with a payload built from false and
            // null.
            if (System.currentTimeMillis() - lastActivityTime >= 4000) {
                playState.switchTo(SimplePlayState2.getInstance(), StateNode.newPayload(false, null));
            } else {
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        try {
            UtTracker.trackControllerClick(player.getTrackInfo(), false);
        } catch (Exception e) {
            VideoLogUtils.log("SimplePlayState", "UT", "UT Exception:" + e.getMessage(), true);
        }
        resetHideTimer(0);
        return false;
    }

    @Override
    public void onPaused() {
        fullScreenPending = true;
        player.pause();
        resetHideTimer(4000);
    }

    @Override
    public void onResumed() {
        lastActivityTime = System.currentTimeMillis();
        if (handler != null) {
            handler.removeMessages(1);
        }
    }


    @Override
    public void onSeek(int time) {
        resetHideTimer(4000);
        player.seekTo(time);
        if (!player.isPlaying()) {
            player.play((IVideoPlay.UIMode) null);
            updateControls();
            if (controlView != null) {
                controlView.hide();
            }
            resetHideTimer(4000);
        }
        try {
            UtTracker.trackSeek(player.getTrackInfo());
        } catch (Exception e) {
            VideoLogUtils.log("ControlPlayState", "UT", "seekTo UT Exception:" + e.getMessage(), true);
        }
    }

    @Override
    public void onFullScreenChanged(boolean arg) {
        resetHideTimer(4000);
        player.setFullScreen(arg);
        player.applyFullScreen(arg, true);
    }

    @Override
    public void onVideoFullScreen(MediaPlayScreenType type) {
        try {
            // display is true only for portrait full screen; the pending flag is cleared even when
            // tracking throws.
            boolean display = type == MediaPlayScreenType.PORTRAIT_FULL_SCREEN;
            UtTracker.trackFullScreen(player.getTrackInfo(), fullScreenPending, display);
            UtTracker.trackFullScreenShown(player.getTrackInfo());
        } catch (Exception e) {
            VideoLogUtils.log("ControlPlayState", "UT", "onVideoFullScreen UT Exception:" + e.getMessage(), true);
        }
        fullScreenPending = false;
    }

    @Override
    public void onVideoExitFullScreen(MediaPlayScreenType type) {
        try {
            boolean display = type == MediaPlayScreenType.PORTRAIT_FULL_SCREEN;
            UtTracker.trackExitFullScreen(player.getTrackInfo(), fullScreenPending, display);
        } catch (Exception e) {
            VideoLogUtils.log("ControlPlayState", "UT", "onVideoFullScreen UT Exception:" + e.getMessage(), true);
        }
        fullScreenPending = false;
    }

    @Override
    public void onPlayInfo(int first, int second, int third) {

    }

    public static void refreshState(ControlPlayState state) {
        state.updateControls();
    }

    public static VideoPlayer getPlayer(ControlPlayState controlPlayState) {
        return controlPlayState.player;
    }

    public static void scheduleHide(ControlPlayState state, int delay) {
        state.resetHideTimer(delay);
    }

}
