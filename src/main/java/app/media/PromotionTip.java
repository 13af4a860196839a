package app.media;

/**
 * A promotion change tip (a key and its text) that the cart's check observer is told of and posts
 * to the page as a "promotion changed" event.
 */
public class PromotionTip {

    public final String key;
    public final String value;

    public PromotionTip(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
