package app.media;

/**
 * title
 */
public interface Titled {
    /**
     * Returns the page name this item is tracked under.
     */
    String getPageName();
}
