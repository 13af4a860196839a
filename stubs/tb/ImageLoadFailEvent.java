// Stand-in for the image loader's (Phenix) failure event.
package tb;

public class ImageLoadFailEvent extends ImageEvent {
    public ImageLoadFailEvent(String url) {
        super(url);
    }
}
