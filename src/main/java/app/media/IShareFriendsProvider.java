package app.media;

/**
 * The friends a share can be sent to (see IShareBiz.getFriendsProvider).
 */
public interface IShareFriendsProvider {
}
