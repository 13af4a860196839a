package app.media;

/**
 * Shortens a share url through the password service.
 */
public class UrlShortener {

    public String shortenURL(String url) {
        return TaoPasswordService.getInstance().shortenUrl(url);
    }
}
