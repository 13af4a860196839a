package tb;

/**
 * A failed image request.
 */
public class ImageLoadFailEvent extends ImageEvent {
    public ImageLoadFailEvent(String url) {
        super(url);
    }
}
