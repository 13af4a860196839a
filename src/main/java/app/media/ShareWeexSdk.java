package app.media;

/**
 * The Weex engine for the share module.
 */
public class ShareWeexSdk implements IShareWeexSdk {

    private static final ShareWeexSdk INSTANCE = new ShareWeexSdk();

    public static ShareWeexSdk getInstance() {
        return INSTANCE;
    }
}
