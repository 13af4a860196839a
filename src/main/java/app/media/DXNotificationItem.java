package app.media;

/**
 * One failed bundle of a template download, or one rendered item to update: why (reason) and
 * the render it concerns (source).
 */
public class DXNotificationItem {
    public Object bundle;
    public int reason;
    public com.taobao.android.dinamicx.q source;

    @Override
    public String toString() {
        return String.valueOf(bundle);
    }
}
