// Stand-in for the image loader's (Phenix) event base class: the request's url.
package tb;

public class ImageEvent {
    private final String url;

    public ImageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
