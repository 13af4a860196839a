package tb;

/**
 * A failed image request.
 */
public class ImageLoadFailEvent extends ImageEvent {
    public ImageLoadFailEvent(String url) {
        super(url);
    }

    private String reason;
    private int resultCode;

    /** The loader's result code for the failure; 0 when it gave none. */
    public int getResultCode() {
        return resultCode;
    }

    /** Why the load failed, where the loader said; null when it didn't. */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
