package app.media;

/**
 * Links as a web view loads them: one without a scheme ("//host/path") is opened over https.
 */
public class UrlUtils {

    public static String processUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
