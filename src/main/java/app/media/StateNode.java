/*
 * Holds the current and previous play state for one VideoPlayer and routes transitions between
 * them. switchTo runs the old state's onExit, records it as previous, stores the payload and runs
 * the new state's onEnter, in that order. States read the player, previous state and payload back
 * from the node during onEnter, so those must be set first. Network changes reach only the current
 * state; clear exits both states, and releaseAll releases five shared state instances.
 */
package app.media;

import com.taobao.homeai.mediaplay.VideoPlayer;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;

public class StateNode {

    private BasePlayState current;
    private BasePlayState previous;
    private StateParam payload;
    private VideoPlayer player;

    private StateNode() {
    }

    /**
     * enabled false makes SimplePlayState2 hide its controls; data set to Boolean true makes it
     * show the play button.
     */
    public static StateParam newPayload(boolean enabled, Object data) {
        return new StateParam(enabled, data);
    }

    public StateNode(VideoPlayer player) {
        this.player = player;
    }

    public BasePlayState getCurrent() {
        return current;
    }

    public BasePlayState getPrevious() {
        return previous;
    }

    /**
     * Because no payload is passed, a real switch leaves the node's payload null.
     */
    public void switchTo(BasePlayState target) {
        switchTo(target, null);
    }

    public void onNetworkChanged(NetWorkUtil.NETSTATE state) {
        if (current != null) {
            current.onNetworkChanged(this, state);
        }
    }

    /**
     * Switching to the current state, or to null, skips exit and enter. With an enabled payload it
     * calls current.enter() instead when a state is active, and the stored payload is not replaced.
     */
    public void switchTo(BasePlayState target, StateParam payload) {
        if (current == target || target == null) {
            if (payload != null && payload.enabled && current != null) {
                current.enter(this);
            }
            return;
        }
        if (current != null) {
            current.onExit(this);
        }

        // previous and payload must be set before onEnter, since SimplePlayState2 reads both to
        // decide whether to hide the controls.
        previous = current;
        current = target;
        setPayload(payload);
        target.onEnter(this);
    }

    /**
     * Runs onExit on previous as well as current, so a state already exited by switchTo gets
     * onExit a second time.
     */
    public void clear() {
        if (previous != null) {
            previous.onExit(this);
        }
        if (current != null) {
            current.onExit(this);
        }
        previous = null;
        current = null;
        payload = null;
    }

    private void setPayload(StateParam payload) {
        this.payload = payload;
    }

    public StateParam getPayload() {
        return payload;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void releaseAll() {
        ControlPlayState.getInstance().onDestroy(StateNode.this);
        SimplePlayState2.getInstance().release(StateNode.this);
        ErrorPageState.getInstance().releaseResources(StateNode.this);
        FullPlayPageState.getInstance().releaseResources(StateNode.this);
        SimplePlayState.getInstance().onDestroy(StateNode.this);
    }

    public static class StateParam {
        public boolean enabled;
        public Object data;

        public StateParam(boolean enabled, Object data) {
            this.enabled = enabled;
            this.data = data;
        }
    }
}
