/*
 * Shows an overlay over the player while playback has failed or the device is offline, using one
 * shared instance that is created on first use. onEnter inflates the error layout into the
 * player's view. It wires a retry button and an empty background click handler, and picks the
 * image and text from the connection state. onNetworkChanged retries through player.d(false) once
 * Wi-Fi or mobile data is back, and onExit removes the overlay and calls i() on the touch
 * controller stored by onEnter. releaseResources clears that state and the static instance, so the
 * next getInstance builds a fresh object.
 */
package app.media;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.playercontrol.BasePublishController;
import com.taobao.homeai.mediaplay.playercontrol.TouchStateListener;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;

public class ErrorPageState extends BasePlayState {
    /**
     * When this is non-null, each method of the class passes its arguments to it and returns
     * without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * onExit needs this same reference to take the overlay back out of the player view.
     */
    private FrameLayout noNetworkView;
    /**
     * Kept from onEnter so that onExit can call i() on it after the overlay is removed.
     */
    private TouchStateListener playerController;

    private ImageView errorImage;

    private static ErrorPageState instance = null;

    public static ErrorPageState getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ErrorPageState) ipChange.ipc$dispatch("a.()Ltb/dqz;", new Object[0]);
        }

        // The instance is built on the first call, and again after releaseResources has set the
        // field to null.
        if (instance == null) {
            instance = new ErrorPageState();
        }
        return instance;
    }

    private ErrorPageState() {
    }

    /**
     * 播放错误/无网络状态下进入该状态
     */
    @Override
    public void onEnter(StateNode stateNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/drb;)V", new Object[]{this, stateNode});
            return;
        }

        final VideoPlayer player = stateNode.getPlayer();
        // player.t() is the context for the inflater below, so nothing is built without it.
        if (null == player || null == player.t()) {
            return;
        }

        // The cast requires the player's F() view to be a FrameLayout, because the overlay is
        // added into it as a full-size child.
        FrameLayout playerView = (FrameLayout) player.F();

        BasePublishController controlPanel = player.v();
        if (controlPanel != null) {
            controlPanel.d();
        }

        playerController = player.w();
        // Without a touch controller the method stops before inflating, so no overlay is added and
        // noNetworkView keeps its earlier value.
        if (playerController == null) {
            return;
        }

        playerController.j();
        playerController.e();
        // The layout is inflated without attaching it, then added with MATCH_PARENT and centre
        // gravity so it covers the whole player view.
        noNetworkView = (FrameLayout) LayoutInflater.from(player.t()).inflate(R.layout.ihome_no_network_controller, null, false);

        playerView.addView(noNetworkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView retry = (TextView) noNetworkView.findViewById(R.id.mediaplay_play_retry);
        // Retry makes the same player.d(false) call that onNetworkChanged makes when connectivity
        // returns.
        retry.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                player.d(false);
            }
        });
        // 阻断点击事件
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
            }
        });
        errorImage = (ImageView) noNetworkView.findViewById(R.id.error_img);

        TextView errorHint = (TextView) noNetworkView.findViewById(R.id.mediaplay_error_hint);
        // When the device is connected, the failure is treated as a playback error and gets the
        // play-error text and image; otherwise the no-network image and text are shown. The retry
        // button is made visible in both branches.
        if (player.l().isConnected()) {
            retry.setVisibility(View.VISIBLE);
            errorHint.setText(R.string.ihome_play_error);
            errorImage.setImageResource(R.drawable.ihome_play_error);
        } else {
            retry.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.ihome_no_network_man);
            errorHint.setText(R.string.ihome_no_newwork);
        }

        // This runs last so that the controller's a() view is moved to the front of its parent
        // after the overlay has been added.
        playerController.a().bringToFront();
    }

    @Override
    public void onNetworkChanged(StateNode stateNode, NetWorkUtil.NETSTATE networkState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/drb;Lcom/taobao/homeai/mediaplay/utils/NetWorkUtil$NETSTATE;)V",
                    new Object[]{this, stateNode, networkState});
            return;
        }

        // Only these two connected states start a retry; any other state leaves the error page on
        // screen.
        if (networkState == NetWorkUtil.NETSTATE.NETWORK_WIFI || networkState == NetWorkUtil.NETSTATE.NETWORK_MOBILE) {
            VideoPlayer player = stateNode.getPlayer();
            if (null == player || null == player.t()) {
                return;
            }

            player.d(false);
        }
    }

    @Override
    public void onExit(StateNode stateNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ltb/drb;)V", new Object[]{this, stateNode});
            return;
        }

        // Removal is skipped when either view is null, for example when onEnter returned before
        // inflating.
        FrameLayout playerView = getPlayerView(stateNode);
        if (playerView != null && noNetworkView != null) {
            playerView.removeView(noNetworkView);
        }
        if (playerController != null) {
            playerController.i();
        }
    }

    public void releaseResources(StateNode stateNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ltb/drb;)V", new Object[]{this, stateNode});
            return;
        }

        if (playerController != null) {
            playerController = null;
        }
        // Clearing the view and the static instance together means the next getInstance starts
        // with no views held from the old player.
        noNetworkView = null;
        instance = null;
    }
}
