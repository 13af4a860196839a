package app.media;

/**
 * title
 */
public interface Titled {
    /**
     * Returns the title text for this item.
     */
    String getTitle();
}
