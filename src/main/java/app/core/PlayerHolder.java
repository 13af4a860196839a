/*
 * Holds one cache entry's state: its key, the attached handles (the managers treat the front one
 * as active), media player references, and the position and destroy state saved when a handle is
 * released.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class PlayerHolder {
    public final String key;
    public List<PlayerHandle> players;
    public AbstractMediaPlayer player;
    public int destroyState;
    public int savedPosition;
    public int savedDestroyState;
    public boolean hasSavedState;
    public boolean enabled = true;
    public float aspectRatio = -1;
    public AbstractMediaPlayer backupPlayer;

    private PlayerHolder() {
        key = null;
    }

    /**
     * Starts the list with just this handle.
     */
    public PlayerHolder(final String _key, final PlayerHandle player) {
        players = new LinkedList<>();
        players.add(player);
        key = _key;
    }

    public PlayerHolder(final String _key) {
        key = _key;
    }

    public interface PlayerHandle {
        void release(boolean gc);

        boolean isPlaying();

        int getCurrentPosition();

        int getDestoryState();
    }
}
