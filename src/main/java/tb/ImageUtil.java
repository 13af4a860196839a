package tb;

/** The interact picker's preview preparation (written from its caller): each picked picture is decoded at the screen's size into the loader's cache before the preview opens. */
public class ImageUtil {

    public static void preparePreview(String path) {
        ImageLoader.preload(path);
    }
}
