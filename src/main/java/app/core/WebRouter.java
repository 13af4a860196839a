package app.core;

/**
 * The web container's router of custom URLs: a UrlHandler is handed each URL that an H5 page opens,
 * with the Request2 that goes with it.
 */
public class WebRouter {

    /**
     * The request that goes with a URL an H5 page opens.
     */
    public static class Request2 {
    }
}
