/*
 * Small URL helpers built on android.net.Uri. parseUri returns null for empty input or a parse
 * exception. getHost and getSellerNick build on it and return non-null strings, while stripQuery
 * removes the encoded query from the text.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils3  {


    public static String getHost(String url) {
        Uri uri = parseUri(url);
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            // Returns an empty string, not null, when there is no URI or host.
            return "";
        }
        return uri.getHost();
    }

    public static String getSellerNick(String url) {
        Uri uri = parseUri(url);
        if (uri == null) {
            return "";
        }
        String sellerNick = "";
        try {
            // Android's getQueryParameter throws on opaque URIs such as "mailto:x", so those keep
            // the empty default.
            if (!uri.isOpaque()) {
                sellerNick =  uri.getQueryParameter("seller_nick");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(sellerNick)) {
            // A missing or empty seller_nick falls back to "test_seller", so the result is never
            // empty.
            sellerNick = "test_seller";
        }
        return sellerNick;
    }

    public static Uri parseUri(String url) {
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url.replace("?" + query, "");
    }
}
