// Stand-in for the share SDK's service API (com.ut.share.ShareServiceApi): the back-flow url names the business and target the share came through.
package com.ut.share;

import android.net.Uri;
import android.text.TextUtils;

public class ShareServiceApi {
    public static String urlBackFlow(String businessId, String target, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(businessId)) {
            builder.appendQueryParameter("bizId", businessId);
        }
        if (!TextUtils.isEmpty(target)) {
            builder.appendQueryParameter("target", target);
        }
        return builder.build().toString();
    }
}
