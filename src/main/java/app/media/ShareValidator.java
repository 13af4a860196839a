package app.media;

/**
 * The share texts that the remote configuration may replace.
 */
public class ShareValidator {

    public static String getFailText() {
        return ShareConfig.getConfig("taoPasswordFailText", "");
    }
}
