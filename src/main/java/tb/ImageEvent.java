package tb;

/**
 * An image request's event: the url it was for.
 */
public class ImageEvent {
    private final String url;

    public ImageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
