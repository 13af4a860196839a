package app.media;

/**
 * The Weex engine as the share module asks for it (see IShareBiz.getShareWeexSdk).
 */
public interface IShareWeexSdk {
}
