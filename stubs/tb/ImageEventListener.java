// Stand-in for the image loader's (Phenix) event listener.
package tb;

public interface ImageEventListener {
    boolean onHappen(ImageEvent event);
}
