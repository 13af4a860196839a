/*
 * Singleton play state that puts the player into its simple UI: on enter it hides the control
 * view, the mobile-data hint and the controller, then shows the simple UI. Exit drops the saved
 * control view, and onDestroy clears the singleton so getInstance makes a new one.
 */
package app.media;

import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.playercontrol.BasePublishController;

public class SimplePlayState extends BasePlayState {
    private static SimplePlayState INSTANCE;
    private BasePublishController controlView;
    private VideoPlayer player;

    public static SimplePlayState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SimplePlayState();
        }
        return INSTANCE;
    }

    private SimplePlayState() {
    }

    @Override
    public void onEnter(StateNode node) {
        player = node.getPlayer();

        // With no player, video view or control view, entering changes nothing on screen.
        if (player == null || player.getVideoView() == null) {
            return;
        }
        controlView = player.getControlView();
        if (controlView == null) {
            return;
        }
        controlView.hide();
        controlView.hideMobileHint();
        player.hideController();
        player.showSimpleUi();
    }

    @Override
    public void onExit(StateNode node) {
        VideoPlayer newPlayer = node.getPlayer();

        if (newPlayer == null || newPlayer.getVideoView() == null) {
            return;
        }

        controlView = null;
    }

    public void onDestroy(StateNode node) {
        INSTANCE = null;
    }
}
