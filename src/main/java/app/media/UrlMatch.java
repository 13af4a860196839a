/*
 * Decides whether two Uris refer to the same page: match uses the caller's rule or, when that is
 * null, DEFAULT_MATCHER. The default requires equal scheme, authority and path and the same set of
 * query parameter names, then enough equal values: at least 75% when there are four or more
 * parameters, otherwise at least 50%.
 */
package app.media;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Set;

public class UrlMatch {
    public static transient volatile IpChange $ipChange;

    public static interface MatchRule2 {
        boolean isMatch(Uri u1, Uri u2);
    }

    private static final MatchRule2 DEFAULT_MATCHER = new MatchRule2() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean isMatch(Uri u1, Uri u2) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange)
                return (Boolean) ipChange.ipc$dispatch("isMatch.(Landroid/net/Uri;Landroid/net/Uri;)Z", new Object[]{this, u1, u2});
            if (!TextUtils.equals(baseUrl(u1), baseUrl(u2))) return false;
            //base match
            Set<String> k1 = u1.getQueryParameterNames();
            Set<String> k2 = u2.getQueryParameterNames();
            int num = k1.size();
            if (num != k2.size()) return false;
            // With no query parameters, equal base URLs are enough.
            if (num == 0) return true;
            int matchCount = 0;
            for (String k : k1) {
                if (!k2.contains(k)) return false;
                // getQueryParameter compares only the first value of a repeated name.
                if (TextUtils.equals(u1.getQueryParameter(k), u2.getQueryParameter(k))) {
                    matchCount += 1;
                }
            }
            //计算匹配度
            int percentage = (int) Math.round(matchCount * 100.0 / num);
            if (num >= 4) {
                return percentage >= 75;
            } else {
                return percentage >= 50;
            }
        }
    };

    public static boolean match(Uri u1, Uri u2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/net/Uri;Landroid/net/Uri;)Z", new Object[]{u1, u2});
        return match(u1, u2, null);
    }

    public static boolean match(Uri u1, Uri u2, MatchRule2 matcher) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/net/Uri;Landroid/net/Uri;Ltb/aqf$a;)Z", new Object[]{u1, u2, matcher});
        if (matcher == null) matcher = DEFAULT_MATCHER;
        return matcher.isMatch(u1, u2);
    }

    public static String baseUrl(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String) ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{uri});
        // Query and fragment are left out; a null part is concatenated as the text "null".
        return uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
    }
}
