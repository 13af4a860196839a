package app.core;

/**
 * Text helpers of the photo browser's share card.
 */
public class TextUtil2 {

    /**
     * The share card's title from a post's text: the text as it stands (app/media's twin of the
     * share puts the post text itself), null for none.
     */
    public static String toTitle(String content) {
        return content;
    }
}
