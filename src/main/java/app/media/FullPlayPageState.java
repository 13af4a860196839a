/*
 * Keeps the full-page player's control panel in step with playback and reports user actions
 * through UtTracker. onEnter stores the player, control panel, touch controller and full
 * controller from the given StateNode. It registers itself as the touch controller's
 * PlayControlListener, passes itself to player.a, and sets a panel click that refreshes the
 * controls and calls player.c(player.g()). The controller then drives seekTo, setControlsLocked,
 * the full-screen callbacks and onProgressChanged, which work on the stored player and forward
 * progress to the full controller. onExit detaches the listeners and drops the panel;
 * releaseResources also destroys the full controller and clears the static instance.
 */
package app.media;

import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.playercontrol.BasePublishController;
import com.taobao.homeai.mediaplay.playercontrol.MediaPlayFullController;
import com.taobao.homeai.mediaplay.playercontrol.PlayControlListener;
import com.taobao.homeai.mediaplay.playercontrol.TouchStateListener;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.homeai.mediaplay.utils.VideoLogUtils;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.mediaplay.MediaPlayScreenType;

public class FullPlayPageState extends BasePlayState implements PlayControlListener, AvailabilityCheck {
    /**
     * When this is non-null, each method of the class hands its call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set on each onEnter. seekTo, setControlsLocked and the full-screen callbacks use it without
     * a null check, so they require onEnter to have run with a player.
     */
    private VideoPlayer player;
    private StateNode playContext;
    private BasePublishController controlPanel;
    private TouchStateListener mediaController;
    /**
     * Taken from player.p() in onEnter. It receives progress updates and is destroyed in
     * releaseResources.
     */
    private MediaPlayFullController fullController;

    private static FullPlayPageState instance = null;

    // 标记全屏切换状态
    private boolean fullScreenSwitching = false;

    /**
     * 单例模式
     *
     * @return FullPlayPageState实例
     */
    public static FullPlayPageState getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FullPlayPageState) ipChange.ipc$dispatch("e.()Ltb/dqy;", new Object[0]);
        }

        // The instance is built on first use, and again after releaseResources has set it to null.
        if (null == instance) {
            instance = new FullPlayPageState();
        }
        return instance;
    }

    private FullPlayPageState() {
    }

    @Override
    public void onEnter(StateNode context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/drb;)V", new Object[]{this, context});
            return;
        }

        // These are stored before the null checks, so the context and player are recorded even
        // when entry stops early.
        playContext = context;

        player = context.getPlayer();
        // The flag is reset on every entry, before any early return can skip it.
        fullScreenSwitching = false;
        if (null == player || null == player.t()) {
            return;
        }

        controlPanel = player.v();
        // Without a control panel, none of the listeners below are registered and updateControls
        // does nothing.
        if (controlPanel == null) {
            return;
        }
        fullController = player.p();
        // The click goes through the static helpers refreshControls and getPlayer, which read this
        // instance's fields. The tracking call is wrapped so that a failure is only logged.
        controlPanel.a(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                FullPlayPageState.refreshControls(FullPlayPageState.this);

                // 上报UT
                try {
                    if (FullPlayPageState.getPlayer(FullPlayPageState.this) != null) {
                        FullPlayPageState.getPlayer(FullPlayPageState.this).c(
                            FullPlayPageState.getPlayer(FullPlayPageState.this).g()
                        );
                    }
                } catch (Exception mediaPlayException) {
                    VideoLogUtils.log("ControlPlayState", "UT",
                        "onClick UT Exception:" + mediaPlayException.getMessage(), true);
                }
            }
        });

        mediaController = player.w();
        // Listener registration below happens only when both this controller and player.h() are
        // present.
        if (mediaController == null) {
            Log.e("iHomeVideo", "mMediaPlayerController null");
            return;
        }

        if (player.h() == null) {
            Log.e("iHomeVideo", "videoPlayerContainer null");
            return;
        }

        // Registering here routes the controller's seek, lock, full-screen and progress callbacks
        // to this state. onExit and releaseResources undo it by passing null.
        mediaController.a(this);
        mediaController.b();
        mediaController.e();

        // During a page transition, j() and raising the controller's view are skipped;
        // updateControls skips its work for the same reason.
        if (!TransitionManager.getInstance().isTransitioning()) {
            mediaController.j();
            mediaController.a().bringToFront();
        }
        player.a(this);
    }

    private void updateControls() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        if (controlPanel == null) {
            return;
        }
        if (TransitionManager.getInstance().isTransitioning()) {
            return;
        }
        // The panel calls depend on player.g(): when it is true, d() then b() run; when it is
        // false, c() then e() run. The click handler passes the same g() value to player.c.
        if (player.g()) {
            controlPanel.d();
            controlPanel.b();
        } else {
            controlPanel.c();
            controlPanel.e();
        }
    }

    @Override
    public void onNetworkChanged(StateNode stateNode, NetWorkUtil.NETSTATE networkState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/drb;Lcom/taobao/homeai/mediaplay/utils/NetWorkUtil$NETSTATE;)V",
                    new Object[]{this, stateNode, networkState});
            return;
        }

        if (controlPanel == null) {
            return;
        }
        // Mobile data calls f() on the panel. Wi-Fi calls h() and sets the hint-dismissed flag in
        // PlayerConfig to false. Any other state leaves the panel as it is.
        if (networkState == NetWorkUtil.NETSTATE.NETWORK_MOBILE) {
            controlPanel.f();
        } else if (networkState == NetWorkUtil.NETSTATE.NETWORK_WIFI) {
            controlPanel.h();
            PlayerConfig.setFourGHintDismissed(false);
        }
    }

    @Override
    public void onExit(StateNode stateNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/drb;)V", new Object[]{this, stateNode});
            return;
        }

        VideoPlayer player = stateNode.getPlayer();
        // With no player, onExit returns before detaching anything, so the panel and the
        // controller listener stay in place.
        if (null == player || null == player.t()) {
            return;
        }
        // The panel's click listener is cleared and the reference dropped, so updateControls,
        // isAvailable and onNetworkChanged do nothing until the next onEnter.
        if (null != controlPanel) {
            controlPanel.h();
            controlPanel.d();
            controlPanel.a((View.OnClickListener) null);
            controlPanel = null;
        }

        // i() is called only when the controller's d() returns true.
        if (mediaController != null && mediaController.d()) {
            mediaController.i();
        }

        if (mediaController != null) {
            mediaController.a((PlayControlListener) null);
        }

        fullScreenSwitching = false;
    }

    /**
     * Like onExit, this removes the listener from the media controller, then drops the reference.
     */
    public void releaseResources(StateNode stateNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ltb/drb;)V", new Object[]{this, stateNode});
            return;
        }

        // Here the panel gets a(), unlike onExit, which clears its listener with a(null).
        if (null != controlPanel) {
            controlPanel.a();
            controlPanel = null;
        }
        if (null != mediaController) {
            mediaController.a((PlayControlListener) null);
            mediaController = null;
        }
        if (fullController != null) {
            fullController.destroy();
            fullController = null;
        }
        // Clearing the instance makes the next getInstance create a new state object with no
        // fields left from the old one.
        instance = null;
    }

    @Override
    public boolean isAvailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }

        // The body calls a(null) on the panel, logs any exception, and returns false in every
        // case.
        try {
            if (null != controlPanel) {
                controlPanel.a((View) null);
            }
        } catch (Exception e) {
            VideoLogUtils.log("FullPlayPageState", "UT", "UT Exception:" + e.getMessage(), true);
        }
        return false;
    }

    @Override
    public void seekTo(int msec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(msec)});
            return;
        }

        // After seeking to msec through b(), if g() is false, player.a(null) and updateControls
        // run so that the panel matches the player's state.
        this.player.b(msec);
        if (!player.g()) {
            player.a((IVideoPlay.UIMode) null);
            updateControls();
        }

        try {
            // 上报UT
            UtTracker.trackSeek(this.player.k());
        } catch (Exception e) {
            VideoLogUtils.log("FullPlayPageState", "UT", "seekTo UT Exception:" + e.getMessage(), true);
        }
    }

    @Override
    public void setControlsLocked(boolean isLocked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isLocked)});
            return;
        }

        // The lock flag is passed to both player.a overloads, and the second one also gets true.
        this.player.a(isLocked);
        this.player.a(isLocked, true);
    }

    @Override
    public void onFullScreenChanged(MediaPlayScreenType newScreenType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/mediaplay/MediaPlayScreenType;)V",
                    new Object[]{this, newScreenType});
            return;
        }

        try {
            // For example, PORTRAIT_FULL_SCREEN gives isFS true, and any other type, null
            // included, gives false. Both tracking calls share one try block, so if
            // trackFullScreen throws, trackFullScreenShown is skipped.
            boolean isFS = (MediaPlayScreenType.PORTRAIT_FULL_SCREEN == newScreenType) ? true : false;
            // 调用播放数据上报公共方法
            UtTracker.trackFullScreen(player.k(), fullScreenSwitching, isFS);
            UtTracker.trackFullScreenShown(player.k());
        } catch (Exception mediaPlayException) {
            VideoLogUtils.log("FullPlayPageState", "UT",
                    "onVideoFullScreen UT Exception:" + mediaPlayException.getMessage(), true);
        }
        // The flag is cleared after each change, whether or not tracking succeeded.
        fullScreenSwitching = false;
    }

    @Override
    public void onFullScreenRestored(MediaPlayScreenType oldScreenType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/mediaplay/MediaPlayScreenType;)V",
                    new Object[]{this, oldScreenType});
            return;
        }

        try {
            // isFS is true only when the screen type being left was PORTRAIT_FULL_SCREEN.
            boolean isFS = (MediaPlayScreenType.PORTRAIT_FULL_SCREEN == oldScreenType) ? true : false;
            // 调用播放数据上报公共方法
            UtTracker.trackExitFullScreen(player.k(), fullScreenSwitching, isFS);
        } catch (Exception mediaPlayException) {
            VideoLogUtils.log("FullPlayPageState", "UT",
                    "onVideoFullScreen UT Exception:" + mediaPlayException.getMessage(), true);
        }
        fullScreenSwitching = false;
    }

    @Override
    public void onProgressChanged(int timeMs, int playedPercent,int totalTimeS) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(III)V", new Object[]{this, timeMs, playedPercent, new Integer(totalTimeS)});
            return;
        }

        // Progress is dropped when onEnter stopped before player.p() or after releaseResources.
        if (fullController != null) {
            fullController.onMediaProgressChanged(timeMs, playedPercent,totalTimeS);
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // The base release runs first, and then the panel is brought back in step through
        // updateControls.
        super.release();
        updateControls();
    }

    /**
     * Pausing and stopping the page need no work in this state; only $ipChange can act on these
     * calls.
     */
    @Override
    public void onPagePaused() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
    }

    @Override
    public void onPageStopped() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
    }

    /**
     * This is the static entry the click listener uses to reach updateControls; a null argument
     * throws.
     */
    public static void refreshControls(FullPlayPageState fullPlayPageState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dqy;)V", new Object[]{fullPlayPageState});
            return;
        }

        fullPlayPageState.updateControls();
    }

    public static VideoPlayer getPlayer(FullPlayPageState fullPlayPageState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VideoPlayer) ipChange.ipc$dispatch("b.(Ltb/dqy;)Lcom/taobao/homeai/mediaplay/e;", new Object[]{fullPlayPageState});
        }

        // The click listener reads the player through this helper and checks it for null before
        // calling c().
        return fullPlayPageState.player;
    }
}
