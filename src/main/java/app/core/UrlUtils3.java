/*
 * String helpers that read parts of a URL through android.net.Uri. parseUri is the shared entry:
 * it returns null for null or empty input, and getHost and getSellerNick then return "".
 * stripQuery parses on its own and edits the original string instead of rebuilding it from the
 * Uri.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * URL 工具类，纯字符串解析。
 */
public class UrlUtils3 {
    public static transient volatile IpChange $ipChange;

    /**
     * 提取 URI 中的主机部分
     */
    public static String getHost(String uriStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{uriStr});
        }
        // Returns "" rather than null when the input is empty or the URI has no host, e.g.
        // "mailto:a@b" or "/path".
        String host = "";
        Uri uri = parseUri(uriStr);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            host = uri.getHost();
        }
        return host;
    }

    /**
     * 提取 URI 中的 seller_nick 查询参数，
     * 取不到时返回默认值 "test_seller"。
     */
    public static String getSellerNick(String uriStr) {
        String sellerNick;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{uriStr});
        }
        // Null or empty input returns "" without the default; any parsed URI without a non-empty
        // seller_nick returns "test_seller".
        String sellerNick2 = "";
        Uri uri = parseUri(uriStr);
        if (uri != null) {
            try {
                // getQueryParameter throws on opaque URIs such as "mailto:x", so those are treated
                // as having no parameter.
                if (!uri.isOpaque()) {
                    sellerNick = uri.getQueryParameter("seller_nick");
                } else {
                    sellerNick = sellerNick2;
                }
                sellerNick2 = sellerNick;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(sellerNick2)) {
                sellerNick2 = "test_seller";
            }
        }
        return sellerNick2;
    }

    public static Uri parseUri(String uriStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Uri) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Landroid/net/Uri;", new Object[]{uriStr});
        }
        // Uri.parse does not validate its input, so nearly any non-empty string gives a Uri; empty
        // input gives null.
        if (!TextUtils.isEmpty(uriStr)) {
            try {
                return Uri.parse(uriStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 移除 URL 中的查询字符串。
     * 注意：此处使用 String.replace 做简单替换。
     */
    public static String stripQuery(String originUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{originUrl});
        }
        if (!TextUtils.isEmpty(originUrl)) {
            Uri returnUri = Uri.parse(originUrl);
            if (returnUri != null) {
                String query = returnUri.getEncodedQuery();
                if (!TextUtils.isEmpty(query)) {
                    originUrl = originUrl.replace("?" + query, "");
                }
            }
        }
        return originUrl;
    }

}
