/*
 * Abstract play state driven by a StateNode: enter forwards to onEnter, subclasses supply onEnter
 * and onExit, and the pause, release and network hooks do nothing unless overridden.
 */
package app.media;

import android.widget.FrameLayout;

import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;

public abstract class BasePlayState {

    public FrameLayout getPlayerView(StateNode node) {
        VideoPlayer player = node.getPlayer();
        // No player or no video view yields null rather than a container.
        if (player == null || player.getVideoView() == null) {
            return null;
        }
        return (FrameLayout) player.getContainerView();
    }

    public void enter(StateNode node) {
        onEnter(node);
    }

    public void onPauseChanged(boolean paused) {
    }

    public void release() {
    }

    public abstract void onExit(StateNode node);

    public abstract void onEnter(StateNode node);
    public void onNetworkChanged(StateNode node, NetWorkUtil.NETSTATE netstate) {

    }
}
