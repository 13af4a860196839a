package tb;

/**
 * A failed image request.
 */
public class ImageLoadFailEvent extends ImageEvent {
    public ImageLoadFailEvent(String url) {
        super(url);
    }

    private String reason;

    /** Why the load failed, where the loader said; null when it didn't. */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
