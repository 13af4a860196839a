/*
 * Supplies MediaViewerParser instances by building a new MediaViewerParserImpl on every call.
 */
package app.core;

public class MediaViewerParserFactory {

    public static MediaViewerParser create() {
        return new MediaViewerParserImpl();
    }
}
