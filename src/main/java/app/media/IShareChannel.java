package app.media;

/**
 * The share channels' settings that the app supplies (see IShareBiz.getShareChannel).
 */
public interface IShareChannel {

    /** The app key the app is registered with at Momo (e). */
    String e();
}
