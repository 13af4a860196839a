package app.media;

/**
 * The share channels' settings that the app supplies (see IShareBiz.getShareChannel).
 */
public interface IShareChannel {
}
