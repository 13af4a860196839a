package app.media;

/**
 * The friends a share can be sent to (see IShareBiz.getFriendsProvider): the chat page a share
 * to a friend opens.
 */
public interface IShareFriendsProvider {
    String getChatUrl();
}
