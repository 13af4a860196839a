/*
 * Holds a single page-name constant, in a class that cannot be instantiated directly.
 */
package app.media;

public abstract class HomePageTags {

    public static final String TAG = "Page_iHomeAPP_Home";

}
