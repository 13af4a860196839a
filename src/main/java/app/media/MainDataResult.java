package app.media;

/**
 * The outcome of the detail page's main request as its handlers get it: whether the request was
 * cancelled (the page went away first), in which case nothing of it is shown.
 */
public class MainDataResult {
    public boolean cancelled;
}
