package app.media;

/**
 * Sign-in as the share module asks for it (see IShareBiz.getLogin).
 */
public interface IShareLogin {
}
