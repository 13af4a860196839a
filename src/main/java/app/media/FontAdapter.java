package app.media;

/**
 * Told by the Weex engine of each font a page registers (its family, its source path and the url
 * of its file) and of each it drops.
 */
public interface FontAdapter {
    void registerFont(String fontFamily, String srcPath, String fontUrl);

    void unregisterFont(String fontFamily, String srcPath, String fontUrl);
}
