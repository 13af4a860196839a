package app.media;

/**
 * The host's callbacks a player keeps for its video (written from its callers, which hand it to
 * the player and read nothing of it).
 */
public class VideoCallbackHolder {
}
