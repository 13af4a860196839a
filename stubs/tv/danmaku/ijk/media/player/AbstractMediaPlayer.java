// Stand-in for the ijk media player's base (tv.danmaku.ijk.media.player.AbstractMediaPlayer, the AV SDK's native player, not rebuilt): the player object that the player caches hold.
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
}
