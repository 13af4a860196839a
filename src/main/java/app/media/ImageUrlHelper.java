package app.media;

import android.text.TextUtils;

/**
 * Written from its callers (the picture editors' attached item): a picture URL asked for at a
 * square size, as the image CDN takes it (the size suffix after the URL); a URL that already
 * carries a size suffix, or no URL, comes back as it is.
 */
public class ImageUrlHelper {

    public static String getSizedUrl(String url, int size) {
        if (TextUtils.isEmpty(url) || size <= 0 || url.matches(".*_\\d+x\\d+[^/]*$")) {
            return url;
        }
        return url + "_" + size + "x" + size + ".jpg";
    }
}
